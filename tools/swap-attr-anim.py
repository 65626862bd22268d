#!/usr/bin/env python3
"""Swaps the resource type ids 0x01 and 0x03 of package 0x7f inside an aapt (v1) resource package.

aapt v1 aborts ("First type is not attr!") unless attr is type 0x01, but the committed R.java
follows the aapt2 scheme (anim 0x01, array 0x02, attr 0x03). So res/values/public.xml pins attr
to 0x7f01xxxx and anim to 0x7f03xxxx (every other type as in R.java), and this step, run on the
.ap_ right after `aapt package`, swaps the two types everywhere: the type chunks and type names
of resources.arsc, every reference and bag key in it, and every attribute id and reference in
the compiled XML files. Afterwards every id in the package agrees with R.java.

usage: swap-attr-anim.py PACKAGE.ap_   (rewritten in place)
"""
import struct
import sys
import zipfile

PKG = 0x7f
A, B = 0x01, 0x03
REF_TYPES = (0x01, 0x02, 0x07, 0x08)   # reference, attribute, dynamic reference, dynamic attribute


def remap(rid):
    if rid >> 24 == PKG:
        t = (rid >> 16) & 0xff
        if t == A:
            return (rid & 0xff00ffff) | (B << 16)
        if t == B:
            return (rid & 0xff00ffff) | (A << 16)
    return rid


def remap_u32(buf, off):
    struct.pack_into('<I', buf, off, remap(struct.unpack_from('<I', buf, off)[0]))


def remap_value(buf, off):
    # Res_value: uint16 size, uint8 res0, uint8 dataType, uint32 data
    if buf[off + 3] in REF_TYPES:
        remap_u32(buf, off + 4)


def chunks(buf, start, end):
    off = start
    while off < end:
        ctype, hsize, size = struct.unpack_from('<HHI', buf, off)
        if size < 8:
            raise ValueError('bad chunk at %d' % off)
        yield off, ctype, hsize, size
        off += size


def swap_type_names(buf, pool):
    # String pool: header(8) stringCount, styleCount, flags, stringsStart, stylesStart
    count, _, flags, strings_start, _ = struct.unpack_from('<IIIII', buf, pool + 8)
    hsize = struct.unpack_from('<H', buf, pool + 2)[0]
    offsets = [struct.unpack_from('<I', buf, pool + hsize + 4 * i)[0] for i in range(count)]
    utf8 = flags & 0x100

    def span(i):
        p = pool + strings_start + offsets[i]
        if utf8:
            n = buf[p]; p += 1 if n < 0x80 else 2      # utf-16 length
            n = buf[p]; p += 1 if n < 0x80 else 2      # utf-8 length
            return p, n
        n = struct.unpack_from('<H', buf, p)[0]
        return p + 2, 2 * n

    (pa, na), (pb, nb) = span(A - 1), span(B - 1)
    if na != nb:
        raise ValueError('type names of different length')
    buf[pa:pa + na], buf[pb:pb + nb] = bytes(buf[pb:pb + nb]), bytes(buf[pa:pa + na])


def fix_table(buf):
    _, hsize, size = struct.unpack_from('<HHI', buf, 0)
    for off, ctype, chs, csize in chunks(buf, hsize, size):
        if ctype != 0x0200:          # RES_TABLE_PACKAGE_TYPE
            continue
        pkg_id, = struct.unpack_from('<I', buf, off + 8)
        if pkg_id != PKG:
            continue
        type_strings, = struct.unpack_from('<I', buf, off + 8 + 4 + 256)
        swap_type_names(buf, off + type_strings)
        for c, t, h, s in chunks(buf, off + chs, off + csize):
            if t == 0x0202:          # RES_TABLE_TYPE_SPEC_TYPE
                if buf[c + 8] in (A, B):
                    buf[c + 8] = A + B - buf[c + 8]
            elif t == 0x0201:        # RES_TABLE_TYPE_TYPE
                if buf[c + 8] in (A, B):
                    buf[c + 8] = A + B - buf[c + 8]
                if buf[c + 9] & 0x01:
                    raise ValueError('sparse type chunks are not handled')
                count, entries_start = struct.unpack_from('<II', buf, c + 12)
                for i in range(count):
                    eo, = struct.unpack_from('<I', buf, c + h + 4 * i)
                    if eo == 0xffffffff:
                        continue
                    e = c + entries_start + eo
                    esize, eflags = struct.unpack_from('<HH', buf, e)
                    if eflags & 0x0001:  # FLAG_COMPLEX: ResTable_map_entry + ResTable_map[count]
                        remap_u32(buf, e + 8)                      # parent
                        n, = struct.unpack_from('<I', buf, e + 12)
                        m = e + esize
                        for _ in range(n):
                            remap_u32(buf, m)                      # name (attr id)
                            remap_value(buf, m + 4)
                            m += 12
                    else:
                        remap_value(buf, e + esize)


def fix_xml(buf):
    _, hsize, size = struct.unpack_from('<HHI', buf, 0)
    for off, ctype, chs, csize in chunks(buf, hsize, size):
        if ctype == 0x0180:          # RES_XML_RESOURCE_MAP_TYPE
            for p in range(off + chs, off + csize, 4):
                remap_u32(buf, p)
        elif ctype == 0x0102:        # RES_XML_START_ELEMENT_TYPE
            ext = off + chs
            astart, asize, acount = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(acount):
                remap_value(buf, ext + astart + i * asize + 12)
        elif ctype == 0x0104:        # RES_XML_CDATA_TYPE
            remap_value(buf, off + chs + 4)


def main(path):
    with zipfile.ZipFile(path) as zin:
        items = [(info, zin.read(info.filename)) for info in zin.infolist()]
    out = []
    for info, data in items:
        name = info.filename
        if name == 'resources.arsc':
            buf = bytearray(data); fix_table(buf); data = bytes(buf)
        elif name.endswith('.xml') and data[:4] == b'\x03\x00\x08\x00':
            buf = bytearray(data); fix_xml(buf); data = bytes(buf)
        out.append((info, data))
    with zipfile.ZipFile(path, 'w') as zout:
        for info, data in out:
            zout.writestr(info, data)


if __name__ == '__main__':
    main(sys.argv[1])
