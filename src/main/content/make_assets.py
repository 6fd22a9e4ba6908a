#!/usr/bin/env python3
"""Builds the content assets from content.sql: src/main/assets/miraijapanese.sqlite (chapters 1-3,
rows of chapters 1-2), src/main/assets/chapters.zip (isj-chapter001/ and isj-chapter002/ with
image/ and sound/) and stubs/backend/files/isj-chapter003v1.zip (isj-chapter003/ with its database,
image/ and sound/). Images are 64x64 PNGs with one filled shape, sounds are short WAV tones."""
import math, os, sqlite3, struct, wave, io, zipfile, zlib

HERE = os.path.dirname(os.path.abspath(__file__))
ROOT = os.path.join(HERE, '..', '..', '..')
ASSETS = os.path.join(HERE, '..', 'assets')
sql = open(os.path.join(HERE, 'content.sql'), encoding='utf-8').read()
schema, rest = sql.split('--- main\n')
main_rows, ch3_rows = rest.split('--- chapter3\n')


def make_db(path, script):
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.executescript('PRAGMA page_size = 1024;' + schema + script + 'PRAGMA user_version = 1;')
    db.close()


def png(seed):
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    colour = bytes(((seed * 97) % 200 + 40, (seed * 57) % 200 + 40, (seed * 151) % 200 + 40))
    shape, rows = seed % 3, b''
    for y in range(64):
        bits = 0
        for x in range(64):
            dx, dy = abs(x - 31.5), abs(y - 31.5)
            inside = (dx * dx + dy * dy < 784, max(dx, dy) < 26, dx + dy < 30)[shape]
            bits = bits << 1 | inside
        rows += b'\0' + bits.to_bytes(8, 'big')
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', 64, 64, 1, 3, 0, 0, 0))
            + chunk(b'PLTE', b'\xff\xff\xff' + colour) + chunk(b'IDAT', zlib.compress(rows, 9))
            + chunk(b'IEND', b''))


def wav(seed):
    out = io.BytesIO()
    w = wave.open(out, 'wb')
    w.setnchannels(1)
    w.setsampwidth(1)
    w.setframerate(8000)
    freq = 330 + (seed * 37) % 550
    w.writeframes(bytes(int(128 + 60 * math.sin(2 * math.pi * freq * i / 8000)) for i in range(1600)))
    w.close()
    return out.getvalue()


def add(z, name, data):
    info = zipfile.ZipInfo(name, (2020, 1, 1, 0, 0, 0))
    info.compress_type = zipfile.ZIP_DEFLATED
    z.writestr(info, data)


def media(db, chapter):
    """File names the rows of one chapter refer to, as {folder name: set of names}."""
    les = 'SELECT LESSONID FROM LESSON WHERE CHAPTERID = ?'
    names = {'image': set(), 'sound': set()}
    for folder, query in (
            ('image', 'SELECT CHAPTERIMAGE FROM CHAPTER WHERE CHAPTERID = ?'),
            ('image', "SELECT printf('badge%03d.png', ?)"),
            ('image', 'SELECT IMAGE FROM TUTORLINE WHERE LESSONID IN (' + les + ')'),
            ('image', 'SELECT VOCABIMAGE FROM VOCABWORD WHERE LESSONID IN (' + les + ')'),
            ('sound', 'SELECT AUDIO FROM TUTORLINE WHERE LESSONID IN (' + les + ')'),
            ('sound', 'SELECT AUDIO FROM SUMMARYLINE WHERE LESSONID IN (' + les + ')'),
            ('sound', 'SELECT AUDIOFOREIGN1 FROM VOCABWORD WHERE LESSONID IN (' + les + ')'),
            ('sound', 'SELECT AUDIOFOREIGN2 FROM VOCABWORD WHERE LESSONID IN (' + les + ')')):
        names[folder].update(r[0] for r in db.execute(query, (chapter,)) if r[0])
    return names


def add_chapter(z, db, chapter):
    folder = 'isj-chapter%03d/' % chapter
    names = media(db, chapter)
    for i, name in enumerate(sorted(names['image'])):
        add(z, folder + 'image/' + name, png(chapter * 31 + i))
    for i, name in enumerate(sorted(names['sound'])):
        add(z, folder + 'sound/' + name, wav(chapter * 31 + i))


every = sqlite3.connect(':memory:')
every.executescript(schema + main_rows + ch3_rows)
make_db(os.path.join(ASSETS, 'miraijapanese.sqlite'), main_rows)
with zipfile.ZipFile(os.path.join(ASSETS, 'chapters.zip'), 'w') as z:
    add_chapter(z, every, 1)
    add_chapter(z, every, 2)
ch3 = os.path.join(HERE, 'isj-chapter003.sqlite')
make_db(ch3, ch3_rows)
with zipfile.ZipFile(os.path.join(ROOT, 'stubs', 'backend', 'files', 'isj-chapter003v1.zip'), 'w') as z:
    add(z, 'isj-chapter003/isj-chapter003.sqlite', open(ch3, 'rb').read())
    add_chapter(z, every, 3)
os.remove(ch3)
