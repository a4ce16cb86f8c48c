# make_data.py - generator of blank placeholder images for the game's packed /data files.
# Each /data/<g>.png holds the PNG images of group g end to end, every byte stored +7 (mod 256),
# each image exactly the length listed in imageLengths (GameCanvas.java). Also writes the hero
# palette files (0g..4g.date, d1..d5.date) and the plain qq.png. Every image is one flat colour.
# Run from the project root:  python3 tools/make_data.py
import os
import struct
import zlib

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.path.join(ROOT, 'src', 'main', 'resources', 'data')
SRC = os.path.join(ROOT, 'src', 'main', 'java', 'game', 'GameCanvas.java')
KEY = 7
SIG = b'\x89PNG\r\n\x1a\n'
PALETTE_AT = 94  # the game overwrites sheets 0 and 1 from this offset with a .date body

LENGTHS = [
    [15803], [15264], [13916], [8445], [9966], [6967], [4244],
    [342, 688, 639, 532, 480, 298, 229, 960, 1126, 899, 1793, 519, 581, 362, 168, 565, 747, 444, 860,
     269, 235, 362, 239, 402, 795, 423, 942, 621, 1046, 2043, 515, 490, 572, 448, 413, 250, 227],
    [345, 1162, 559, 706, 728, 1102, 553, 558, 487, 368, 304, 512, 450, 403, 646, 756, 320, 588, 318,
     225, 197, 295, 209, 218, 600, 283, 269, 248, 231, 365, 385, 222, 507, 492, 1850, 1762, 376, 420,
     393, 372, 329, 218, 261, 239, 375, 897, 448, 468, 309, 250, 227],
    [1671, 2738, 1151, 1116, 1119, 1490, 770, 621, 788, 579, 250, 227, 313, 430, 335, 551, 535, 865,
     926, 459, 498, 908, 318, 598, 438, 1637, 212, 238, 168, 536, 284, 508, 317, 425, 345, 1836, 420,
     380, 373, 885, 872, 288, 892, 233, 316, 768, 319, 492, 328, 607, 318, 299, 372],
    [6016], [37016], [1554, 1887, 2198, 2543, 2121, 2463, 1752, 1981, 2138], [31157], [8464],
    [3206], [963], [1857, 689, 1175, 1918, 473], [1861], [1256],
    [733, 733, 762, 330, 355, 350, 317, 323, 317],
    [389, 2897, 1844, 2057, 457, 1157, 1420, 660, 757, 622, 556, 307, 267, 534, 310, 627, 501, 298,
     329, 415, 1019, 956, 625, 410, 439, 376, 420, 372, 1805, 464, 338, 317, 419, 536, 284, 501, 318,
     242, 212, 720, 162, 456, 598, 486, 460, 513, 891, 341, 299, 430, 250, 227, 551, 517],
    [446, 439, 478, 489],
]

SIZES = {0: (128, 128), 1: (128, 128), 2: (128, 128), 3: (128, 128), 4: (128, 128), 5: (128, 128),
         6: (128, 128), 10: (128, 128), 11: (240, 410), 12: (88, 44), 13: (256, 320), 14: (128, 64),
         15: (64, 64), 16: (64, 64), 17: [(120, 40), (120, 20), (60, 60), (160, 80), (80, 12)],
         18: (240, 107), 19: (64, 64), 20: (24, 32), 22: (24, 24)}
TILE_SETS = (7, 8, 9, 21)  # sub-image 0 is the 100x130 ground tile, the rest 32x32
SHADED = (7, 8, 9, 12, 20, 21, 22)  # multi-image groups: shade varies by sub-image index

COLOURS = [(60, 90, 200), (200, 60, 60), (60, 160, 60), (160, 60, 160), (40, 150, 150),
           (200, 120, 40), (110, 110, 200), (90, 160, 40), (40, 120, 90), (140, 90, 60),
           (200, 80, 140), (110, 15, 15), (60, 140, 220), (150, 110, 40), (180, 180, 60),
           (90, 60, 160), (220, 160, 120), (120, 200, 200), (30, 30, 30), (160, 200, 100),
           (230, 200, 40), (70, 110, 60), (220, 100, 100)]
# Entry-0 colour per weapon level 1..5: sheet 0 -> 0g..4g.date, sheet 1 -> d1..d5.date.
DATE_FILES = [['0g', '1g', '2g', '3g', '4g'], ['d1', 'd2', 'd3', 'd4', 'd5']]
LEVEL_COLOURS = [[(80, 130, 230), (40, 190, 230), (60, 210, 110), (240, 200, 40), (245, 245, 245)],
                 [(230, 90, 60), (240, 150, 30), (210, 60, 210), (140, 70, 240), (255, 215, 215)]]


def chunk(kind, data):
    return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))


def make_png(w, h, palette, length=None, depth=1, lead=b''):
    """Indexed PNG, every pixel index 0, padded to exactly `length` bytes with a plHd chunk."""
    ihdr = chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, depth, 3, 0, 0, 0))
    rows = bytes(((w * depth + 7) // 8 + 1) * h)  # filter byte 0 + all-zero pixels per row
    head = SIG + ihdr + lead + chunk(b'PLTE', palette) + chunk(b'IDAT', zlib.compress(rows, 9))
    end = chunk(b'IEND', b'')
    if length is None:
        return head + end
    gap = length - len(head) - len(end)
    assert gap == 0 or gap >= 12, (w, h, length, gap)
    # the filler is 0xF9, which the +7 key stores as zero bytes
    return head + (chunk(b'plHd', b'\xf9' * (gap - 12)) if gap else b'') + end


def hero_palette(rgb):
    ramp = [(k * 17, k * 17, k * 17) for k in range(1, 16)]  # unused entries 1..15: grey ramp
    return b''.join(bytes(c) for c in [rgb] + ramp)


def image(g, i, length):
    if g in (0, 1):  # tEXt of 53 bytes total at 33..85 puts PLTE at 86 and its data at 94
        lead = chunk(b'tEXt', b'Comment\0'.ljust(41, b'.'))
        data = make_png(128, 128, hero_palette(COLOURS[g]), length, depth=4, lead=lead)
        assert data[86:94] == struct.pack('>I', 48) + b'PLTE'
        return data
    size = SIZES.get(g) or ((100, 130) if i == 0 else (32, 32))
    w, h = size[i] if isinstance(size, list) else size
    f = (1.0, 0.75, 0.9, 0.6, 0.8)[i % 5] if g in SHADED else 1.0
    return make_png(w, h, bytes(int(c * f) for c in COLOURS[g]), length)


def source_lengths():
    text = open(SRC, encoding='utf-8').read()
    body = text[text.index('imageLengths = (new int[][] {'):]
    body = body[body.index('{') + 1:body.index('});')]
    rows = [''.join(c if c.isdigit() else ' ' for c in part).split() for part in body.split('}')]
    return [[int(n) for n in row] for row in rows if row]


def check_png(buf):
    """Walk all chunks: signature, CRCs, IEND exactly at the end. Returns (width, height)."""
    assert buf[:8] == SIG
    pos, kind = 8, b''
    while kind != b'IEND':
        n = struct.unpack('>I', buf[pos:pos + 4])[0]
        kind, data = buf[pos + 4:pos + 8], buf[pos + 8:pos + 8 + n]
        assert struct.unpack('>I', buf[pos + 8 + n:pos + 12 + n])[0] == zlib.crc32(kind + data), kind
        pos += 12 + n
    assert pos == len(buf), (pos, len(buf))
    return struct.unpack('>II', buf[16:24])


def write(name, data):
    with open(os.path.join(OUT, name), 'wb') as f:
        f.write(data)
    print('%-9s %6d bytes' % (name, len(data)))


def main():
    assert source_lengths() == LENGTHS, 'LENGTHS differ from imageLengths in GameCanvas.java'
    os.makedirs(OUT, exist_ok=True)
    for g, lengths in enumerate(LENGTHS):
        packed = b''.join(image(g, i, n) for i, n in enumerate(lengths))
        write('%d.png' % g, bytes((b + KEY) & 0xFF for b in packed))
    for sheet in (0, 1):
        for name, rgb in zip(DATE_FILES[sheet], LEVEL_COLOURS[sheet]):
            pal = hero_palette(rgb)
            body = pal + struct.pack('>I', zlib.crc32(b'PLTE' + pal))
            write(name + '.date', struct.pack('>I', 4 + len(body)) + body)
    write('qq.png', make_png(120, 60, bytes((40, 80, 220))))
    verify()


def verify():
    for g, lengths in enumerate(LENGTHS):
        raw = open(os.path.join(OUT, '%d.png' % g), 'rb').read()
        assert len(raw) == sum(lengths), g
        data, pos = bytes((b - KEY) & 0xFF for b in raw), 0
        for n in lengths:
            check_png(data[pos:pos + n])
            pos += n
        for name in DATE_FILES[g] if g < 2 else []:
            date = open(os.path.join(OUT, name + '.date'), 'rb').read()
            size = struct.unpack('>I', date[:4])[0]
            assert size == len(date) == 56
            body = date[4:size]
            check_png(data[:PALETTE_AT] + body + data[PALETTE_AT + len(body):])
    check_png(open(os.path.join(OUT, 'qq.png'), 'rb').read())
    print('verified: %d images in 23 groups, 10 patched hero variants, qq.png'
          % sum(map(len, LENGTHS)))


if __name__ == '__main__':
    main()
