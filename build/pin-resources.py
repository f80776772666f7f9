#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml (and the id declarations in ids.xml that aapt needs to pin an id):
every resource that the first commit's ID classes name and that the last build's aapt R also holds is pinned
to the number in the ID class. Run after a build that added resources, then build again."""
import glob, os, re

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
# AnimRes is left out: its type 0x7f01 is the one that Debian's aapt (v1) keeps for attr ("First type is not
# attr!"), so aapt gives anim another type and the callers of AnimRes use R.anim.
classes = {'ArrayRes': 'array', 'BoolRes': 'bool', 'ColorResourceIds': 'color',
           'DimenResIds': 'dimen', 'DrawableResources': 'drawable', 'IntegerRes': 'integer',
           'LayoutResources': 'layout', 'MenuRes': 'menu', 'PluralsRes': 'plurals', 'RawRes': 'raw',
           'StringIds': 'string', 'StyleResources': 'style', 'TransitionRes': 'transition', 'ViewIds': 'id',
           'XmlRes': 'xml'}
field = re.compile(r'\b(\w+) = (0x[0-9a-fA-F]+|-?\d+);')  # in the declaration or in a static block


def r_names():
    text = open(os.path.join(base, 'target/generated-sources/r/com/galbeto/sdk/R.java')).read()
    names = {}
    for m in re.finditer(r'public static final class (\w+) \{(.*?)\n    \}', text, re.S):
        names[m.group(1)] = set(re.findall(r'public static final int (\w+)=', m.group(2)))
    return names


def value_names():
    """R field name -> resource name as written, for names with dots (styles and the like)."""
    real = {}
    for path in glob.glob(os.path.join(base, 'src/main/res/values*/*.xml')) + \
            glob.glob(os.path.join(base, 'target/aar/*/res/values*/*.xml')):
        for name in re.findall(r'<(?:style|item|string|color|dimen)\b[^>]*\bname="([^"]+)"', open(path, errors='ignore').read()):
            real.setdefault(name.replace('.', '_'), name)
    return real


def main():
    in_r, real = r_names(), value_names()
    used_ids = set()
    for root, _, files in os.walk(os.path.join(base, 'src/main/java')):
        for f in files:
            used_ids.update(re.findall(r'ViewIds\.(\w+)', open(os.path.join(root, f), errors='ignore').read()))
    pins, ids = [], []
    for cls, rtype in classes.items():
        text = open(os.path.join(base, 'src/main/java/com/galbeto/sdk/%s.java' % cls)).read()
        for name, value in field.findall(text):
            if rtype == 'id' and (name in used_ids or name in in_r.get('id', ())):
                ids.append(name)
            elif name not in in_r.get(rtype, ()):
                continue
            pins.append('    <public type="%s" name="%s" id="0x%08x" />' % (rtype, real.get(name, name), int(value, 0) & 0xffffffff))
    values = os.path.join(base, 'src/main/res/values')
    with open(os.path.join(values, 'public.xml'), 'w') as out:
        out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % '\n'.join(pins))
    with open(os.path.join(values, 'ids.xml'), 'w') as out:
        out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n'
                  % '\n'.join('    <item type="id" name="%s" />' % n for n in sorted(ids)))


main()
