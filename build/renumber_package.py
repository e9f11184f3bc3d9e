"""Build step: aapt 1 gives an app's resources package id 0x7f; the feature's code names its
resources under 0x40. Rewrites the package id in resources.arsc and every reference to one of
the package's ids (as listed in R.txt) in the arsc and the compiled XML files of the apk, and adds
the library chunk that maps the package's name to 0x40, as the runtime wants for an id other
than 0x7f."""
import re, struct, sys, zipfile

apk, symbols, package = sys.argv[1], sys.argv[2], sys.argv[3]
ids = {int(h, 16) for h in re.findall(r'0x7f[0-9a-f]{6}', open(symbols).read())}

def renumber(data, is_table):
    b = bytearray(data)
    for i in range(0, len(b) - 3, 4):
        word = struct.unpack_from('<I', b, i)[0]
        if word in ids:
            struct.pack_into('<I', b, i, 0x40000000 | (word & 0xffffff))
    if is_table:
        offset = struct.unpack_from('<H', b, 2)[0]
        while offset < len(b):
            kind, _, size = struct.unpack_from('<HHI', b, offset)
            if kind == 0x0200:
                struct.pack_into('<I', b, offset + 8, 0x40)
                name = package.encode('utf-16-le').ljust(256, b'\0')
                library = struct.pack('<HHII', 0x0203, 12, 12 + 260, 1) + struct.pack('<I', 0x40) + name
                b[offset + size:offset + size] = library
                struct.pack_into('<I', b, offset + 4, size + len(library))
                struct.pack_into('<I', b, 4, len(b))
                break
            offset += size
    return bytes(b)

with zipfile.ZipFile(apk) as z:
    entries = [(info, z.read(info)) for info in z.infolist()]
with zipfile.ZipFile(apk, 'w') as z:
    for info, data in entries:
        if info.filename == 'resources.arsc' or info.filename.endswith('.xml'):
            data = renumber(data, info.filename == 'resources.arsc')
        z.writestr(info, data)
