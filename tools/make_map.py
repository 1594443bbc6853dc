# Writes the tiny offline map of the map publication into the backend stand-in's pictures: an
# MBTiles file (SQLite: metadata and tiles tables) with one plain 256x256 PNG tile at zoom 0.
# Run from the repository root: python3 tools/make_map.py
import sqlite3, struct, zlib, os

def png(width, height, rgb):
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    rows = b''.join(b'\0' + bytes(rgb) * width for _ in range(height))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', width, height, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(rows, 9)) + chunk(b'IEND', b''))

path = 'stubs/backend/data/pictures/map-city.mbtiles'
if os.path.exists(path):
    os.remove(path)
db = sqlite3.connect(path)
db.execute('pragma page_size = 512')
db.execute('create table metadata (name text, value text)')
db.execute('create table tiles (zoom_level integer, tile_column integer, tile_row integer, tile_data blob)')
for name, value in [('name', 'City'), ('minzoom', '0'), ('maxzoom', '2'), ('bounds', '5.30,43.25,5.45,43.35'),
                    ('center', '5.37,43.30,0')]:
    db.execute('insert into metadata values (?, ?)', (name, value))
db.execute('insert into tiles values (0, 0, 0, ?)', (png(256, 256, (200, 220, 240)),))
db.commit()
db.execute('vacuum')
db.close()
