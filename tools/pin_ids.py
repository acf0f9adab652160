#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: pins every resource that the res folders define (ours and,
after a build, the unpacked AARs') and whose name a given R class holds to that R's id, and declares
the ids that layouts make with @+id so that aapt pins them too. Run from the project root after
adding resources: python3 tools/pin_ids.py"""
import glob, os, re, xml.etree.ElementTree as ET

GIVEN = ['src/main/java/com/lu/barcodescannerbanner/R.java', 'src/main/java/com/lu/taobao/R.java',
         'src/main/java/com/lu/autoupdate/R.java']
OUT = 'src/main/res/values/public.xml'
VALUE_TYPES = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'bool': 'bool', 'integer': 'integer',
               'string-array': 'array', 'integer-array': 'array', 'array': 'array', 'style': 'style',
               'attr': 'attr', 'drawable': 'drawable', 'plurals': 'plurals'}

given = {}
for path in GIVEN:
    kind = None
    for line in open(path, encoding='utf-8'):
        m = re.search(r'class (\w+)', line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', line)
        if m and kind != 'styleable':
            given[(kind, m.group(1))] = int(m.group(2), 0)

defined, made_ids = set(), set()
res_dirs = ['src/main/res'] + sorted(glob.glob('target/aar/*/res'))
for res in res_dirs:
    for path in sorted(glob.glob(res + '/*/*')):
        folder, name = path.split('/')[-2:]
        kind = folder.split('-')[0]
        if os.path.abspath(path) == os.path.abspath(OUT):
            continue
        if kind != 'values':
            defined.add((kind, name.split('.')[0]))
        if not name.endswith('.xml'):
            continue
        text = open(path, encoding='utf-8').read()
        made_ids.update(re.findall(r'@\+id/(\w+)', text))
        if kind != 'values':
            continue
        for el in ET.fromstring(text):
            n = el.get('name')
            if not n:
                continue
            t = el.get('type') if el.tag == 'item' else VALUE_TYPES.get(el.tag)
            if t:
                defined.add((t, n))
            if el.tag == 'declare-styleable':
                defined.update(('attr', a.get('name')) for a in el if a.tag == 'attr' and ':' not in a.get('name'))

lines = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- Written by tools/pin_ids.py: do not edit by hand -->',
         '<resources>']
for n in sorted(made_ids):
    if ('id', n) in given and ('id', n) not in defined:
        lines.append('    <item type="id" name="%s"/>' % n)
        defined.add(('id', n))
for kind, n in sorted(defined):
    rid = given.get((kind, n.replace('.', '_')))
    if rid is not None:
        lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, n, rid))
lines.append('</resources>')
open(OUT, 'w', encoding='utf-8').write('\n'.join(lines) + '\n')
