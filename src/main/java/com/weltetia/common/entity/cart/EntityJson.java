/*
 * Reads and writes the cart entities with fastjson2 through two private reader and writer
 * providers. read accepts JSON text or any object and serializes a non-string to text first. Only
 * classes of this package pass the auto-type filter. The reader registered for CartSummary turns
 * list elements declared only as CartSummary into skus or packs, and write adds class names so
 * that a parcel read back restores its subclasses.
 */
package com.weltetia.common.entity.cart;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONFactory;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSONReader;
import com.alibaba.fastjson2.JSONWriter;
import com.alibaba.fastjson2.filter.Filter;
import com.alibaba.fastjson2.reader.ObjectReader;
import com.alibaba.fastjson2.reader.ObjectReaderCreator;
import com.alibaba.fastjson2.reader.ObjectReaderProvider;
import com.alibaba.fastjson2.writer.ObjectWriterCreator;
import com.alibaba.fastjson2.writer.ObjectWriterProvider;

/**
 * Reads the entities from JSON field by field (a JSON key is the Java field's name): the server's
 * replies, and the parcels, which also name the class ("@type") where it isn't the declared one.
 * Readers and writers work by reflection: generated ones recurse without end on a type that holds
 * itself.
 */
final class EntityJson {

    private static final ObjectReaderProvider READERS = new ObjectReaderProvider(ObjectReaderCreator.INSTANCE);
    private static final ObjectWriterProvider WRITERS = new ObjectWriterProvider(ObjectWriterCreator.INSTANCE);
    /**
     * Accepts only auto-type names that start with this package's name followed by a dot.
     */
    private static final Filter OWN_TYPES = JSONReader.autoTypeFilter(EntityJson.class.getPackage().getName() + ".");

    static {
        // An item of a shop or pack is of its named class, or by itemType a sku (1) or a pack.
        ObjectReader<CartSummary> items = (reader, type, name, features) -> {
            JSONObject item = reader.readJSONObject();
            // Example: {"itemType":1} reads as CartResponseSku, while {"itemType":3} or an item
            // with no itemType (read as 0) becomes CartResponseSuit. An item with "@type" is read
            // against CartParcel, so the class it names decides.
            Class<? extends CartParcel> kind = item == null || item.containsKey("@type") ? CartParcel.class
                    : item.getIntValue("itemType") == 1 ? CartResponseSku.class : CartResponseSuit.class;
            return (CartSummary) read(item, kind);
        };
        READERS.register(CartSummary.class, items, true);
    }

    private EntityJson() {
    }

    static <T> T read(Object json, Class<T> type) {
        // A string is used as the text; any other value is serialized, so a JDJSONObject is
        // written out and parsed again.
        String text = json == null || json instanceof String ? (String) json : JSON.toJSONString(json);
        // A null input returns null rather than throwing.
        return text == null ? null
                : JSON.parseObject(text, type, new JSONReader.Context(READERS, OWN_TYPES, JSONReader.Feature.FieldBased));
    }

    static String write(Object entity) {
        return JSON.toJSONString(entity,
                JSONFactory.createWriteContext(WRITERS, JSONWriter.Feature.FieldBased, JSONWriter.Feature.WriteClassName));
    }
}
