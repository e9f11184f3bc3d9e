/*
 * Lets cart entities go into Bundles by writing them to a Parcel as one JSON string and reading
 * them back. EntityJson keeps class names in the JSON, so reading into CartParcel rebuilds the
 * right subclass and the nested objects. That is why one shared CREATOR serves all subclasses.
 */
package com.weltetia.common.entity.cart;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the cart entities that go into a Bundle. They are parcelled as their JSON with the
 * class names, which keeps the classes of a whole item tree; Parcel finds this one CREATOR for
 * every subclass.
 */
public abstract class CartParcel implements Parcelable {

    public static final Creator<CartParcel> CREATOR = new Creator<CartParcel>() {
        @Override
        public CartParcel createFromParcel(Parcel in) {
            // Reads as the abstract base. The concrete class comes from the class names EntityJson
            // wrote, so the result may be any subclass.
            return EntityJson.read(in.readString(), CartParcel.class);
        }

        @Override
        public CartParcel[] newArray(int size) {
            // Only sizes the array; elements stay null until filled.
            return new CartParcel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Everything, nested objects included, goes in as one string, so any field EntityJson
        // cannot write is lost across the parcel.
        dest.writeString(EntityJson.write(this));
    }
}
