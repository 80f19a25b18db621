#!/usr/bin/env python3
"""Build step run by Maven at generate-sources (see pom.xml).

1. Unpacks every AAR that Maven resolved (target/aars.txt) and puts its classes.jar and libs/*.jar
   contents into target/classes (test AARs into target/test-classes).
2. Copies each AAR's res/ with the rewrites aapt 1 needs, then runs aapt once over the app's
   res and the libraries' res: target/resources.ap_ (the apk Robolectric loads) and target/R.txt.
3. Writes an R class for the app's packages and for each library package from the final R.txt
   and compiles them into target/classes.
4. Links the files of the built parts (argument 1, comma separated; build/parts.tsv maps each
   file to its part) into target/parts-src, the source root that Kotlin and javac compile.
"""
import hashlib, os, re, shutil, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.syrero.bamboo'
# Every package whose R the code names; they all get the app's ids.
APP_R_PACKAGES = [
    'app', 'app.directory', 'app.encore', 'app.encore.resources', 'app.esignature', 'app.inbox2',
    'app.minotec', 'app.myinfo', 'app.performance', 'app.res', 'app.resources', 'app.ui', 'baseui',
    'calmeza', 'com.syrero.android', 'com.syrero.android.myinfo', 'com.syrero.android.performance',
    'com.syrero.bamboodata', 'com.syrero.bamboodata.sharedUI', 'com.syrero.hiring_library',
    'compose', 'encore', 'hiring', 'home', 'performance', 'resources', 'timesheet', 'timesheet2',
]
# Libraries of the old support layer: their classes are built, their resources clash with AndroidX.
NO_RES = ('com.android.support', 'android.arch', 'uk.co.chrisjenx',
          'com.rengwuxian')


def read(path):
    with open(path, encoding='utf-8') as f:
        return f.read()


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w', encoding='utf-8') as f:
        f.write(text)


def aars():
    """(group, artifact, scope, path) of each resolved AAR."""
    out = []
    for line in read(os.path.join(TARGET, 'aars.txt')).splitlines():
        m = re.match(r'\s+([^:\s]+):([^:]+):aar:([^:]+):(\w+):(/.+?)(\s.*)?$', line)
        if m:
            out.append((m.group(1), m.group(2), m.group(4), m.group(5)))
    return out


def unpack_classes(aar_list):
    for group, artifact, scope, path in aar_list:
        dest = os.path.join(TARGET, 'test-classes' if scope == 'test' else 'classes')
        stamp = os.path.join(TARGET, 'aars', group + '-' + artifact + '.classes')
        if os.path.exists(stamp):
            continue
        with zipfile.ZipFile(path) as aar:
            for name in aar.namelist():
                if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                    tmp = os.path.join(TARGET, 'aars', 'tmp.jar')
                    os.makedirs(os.path.dirname(tmp), exist_ok=True)
                    with open(tmp, 'wb') as f:
                        f.write(aar.read(name))
                    with zipfile.ZipFile(tmp) as jar:
                        for entry in jar.namelist():
                            if entry.endswith('/') or entry.startswith('META-INF/versions/') \
                                    or entry.endswith('module-info.class'):
                                continue
                            target = os.path.join(dest, entry)
                            if entry.endswith('.kotlin_module'):
                                # Several AARs name theirs alike (compose_release.kotlin_module);
                                # the artifact prefix keeps each one, or their top-level
                                # functions cannot be found.
                                target = os.path.join(dest, 'META-INF', group + '-' + artifact + '-'
                                                      + os.path.basename(entry))
                            os.makedirs(os.path.dirname(target), exist_ok=True)
                            with open(target, 'wb') as f:
                                f.write(jar.read(entry))
                    os.remove(tmp)
        write(stamp, '')


def framework_attrs():
    cache = os.path.join(TARGET, 'framework-attrs.txt')
    if not os.path.exists(cache):
        dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True,
                              text=True).stdout
        names = sorted(set(re.findall(r'spec resource 0x[0-9a-f]+ android:attr/(\w+)', dump)))
        write(cache, '\n'.join(names))
    return set(read(cache).split())


def version_of(qualifiers):
    m = re.search(r'(?:^|-)v(\d+)(?:-|$)', qualifiers)
    return int(m.group(1)) if m else 0


def fix_values(text, known, macros):
    text = re.sub(r'<macro\s+name="([^"]+)"[^>]*>(.*?)</macro>', '', text, flags=re.S)
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen\s+name="([^"]+)">\s*(-?[\d.]+%p?)\s*</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)

    def styleable(m):
        body = m.group(0)

        def attr(a):
            name = re.search(r'name="([^"]+)"', a.group(0)).group(1)
            if name.startswith('android:'):
                if name[8:] not in known:
                    return '<attr name="android_%s" format="reference|float|color|dimension|boolean|integer|string"/>' % name[8:]
                return re.sub(r'\s+format="[^"]*"', '', a.group(0))
            return a.group(0)
        return re.sub(r'<attr\s[^>]*/>', attr, body)
    text = re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, text, flags=re.S)
    text = re.sub(r'<item\s+name="android:(\w+)"[^>]*>.*?</item>',
                  lambda m: m.group(0) if m.group(1) in known else '', text, flags=re.S)
    return text


def fix_xml(text, known):
    text = re.sub(r'\s+android:(\w+)="[^"]*"',
                  lambda m: m.group(0) if m.group(1) in known else '', text)
    text = re.sub(r'"@id/', '"@+id/', text)
    return text


def fix_common(text, macros):
    text = re.sub(r'@android:color/system_\w+', '#FF808080', text)
    text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    return text


def copy_res(group, artifact, path, known):
    dest = os.path.join(TARGET, 'aars', group + '-' + artifact, 'res')
    if os.path.exists(dest + '.done'):
        return dest if os.path.isdir(dest) else None
    shutil.rmtree(dest, ignore_errors=True)
    found = False
    with zipfile.ZipFile(path) as aar:
        names = [n for n in aar.namelist() if n.startswith('res/') and not n.endswith('/')]
        macros = {}
        for n in names:
            if n.endswith('.xml') and '/values' in n:
                for m in re.finditer(r'<macro\s+name="([^"]+)"[^>]*>(.*?)</macro>',
                                     aar.read(n).decode('utf-8'), re.S):
                    macros[m.group(1)] = m.group(2).strip()
        for n in names:
            folder = n.split('/')[1]
            if version_of(folder) > 29:
                continue
            data = aar.read(n)
            if n.endswith('.xml'):
                text = fix_common(data.decode('utf-8'), macros)
                text = fix_values(text, known, macros) if folder.startswith('values') else fix_xml(text, known)
                data = text.encode('utf-8')
            target = os.path.join(dest, n[4:])
            os.makedirs(os.path.dirname(target), exist_ok=True)
            with open(target, 'wb') as f:
                f.write(data)
            found = True
        rtxt = aar.read('R.txt').decode('utf-8') if 'R.txt' in aar.namelist() else ''
        manifest = aar.read('AndroidManifest.xml').decode('utf-8') if 'AndroidManifest.xml' in aar.namelist() else ''
    m = re.search(r'package="([^"]+)"', manifest)
    write(os.path.join(TARGET, 'aars', group + '-' + artifact + '.rtxt'),
          (m.group(1) if m else '') + '\n' + rtxt)
    write(dest + '.done', '')
    return dest if found else None


def run_aapt(res_dirs):
    gen = os.path.join(TARGET, 'aapt-gen')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(BASE, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
           '-J', gen, '--output-text-symbols', TARGET, '-F', os.path.join(TARGET, 'resources.ap_')]
    for d in res_dirs:
        cmd += ['-S', d]
    assets = os.path.join(BASE, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit('aapt failed')


def parse_rtxt(text):
    """{type: [(javatype, name, value)]} in file order."""
    out = {}
    for line in text.splitlines():
        parts = line.split(' ', 3)
        if len(parts) == 4:
            out.setdefault(parts[1], []).append((parts[0], parts[2], parts[3]))
    return out


def r_source(package, symbols):
    lines = ['package %s;' % package, '', 'public final class R {']
    for rtype in sorted(symbols):
        lines.append('  public static final class %s {' % rtype)
        for jtype, name, value in symbols[rtype]:
            if jtype == 'int[]':
                lines.append('    public static final int[] %s = %s;' % (name, value))
            else:
                lines.append('    public static final int %s = %s;' % (name, value))
        lines.append('  }')
    lines.append('}')
    return '\n'.join(lines) + '\n'


def id_aliases():
    """{a: b} for each id the app's values define as another id (<item name="a" type="id">@id/b
    </item>): both names stand for one thing, so R gives a the value of b."""
    found = {}
    values = os.path.join(BASE, 'src/main/res/values')
    for name in sorted(os.listdir(values)):
        for m in re.finditer(r'<item\b([^>]*)>\s*@\+?id/(\w+)\s*</item>', read(os.path.join(values, name))):
            attrs = dict(re.findall(r'(\w+)="([^"]*)"', m.group(1)))
            if attrs.get('type') == 'id':
                found[attrs['name']] = m.group(2)
    return found


def write_r_classes(aar_list):
    final_text = read(os.path.join(TARGET, 'R.txt'))
    aliases = id_aliases()
    digest = hashlib.sha1((final_text + repr(sorted(aliases.items()))).encode()).hexdigest()
    stamp = os.path.join(TARGET, 'r-classes.sha1')
    if os.path.exists(stamp) and read(stamp) == digest:
        return
    final = parse_rtxt(final_text)
    ids = {n: v for _, n, v in final.get('id', [])}
    final['id'] = [(j, n, ids[aliases[n]] if aliases.get(n) in ids else v) for j, n, v in final.get('id', [])]
    index = {(t, n): (j, v) for t, rows in final.items() for j, n, v in rows}
    packages = {p: final for p in [APP_PACKAGE] + APP_R_PACKAGES}
    for group, artifact, scope, path in aar_list:
        rfile = os.path.join(TARGET, 'aars', group + '-' + artifact + '.rtxt')
        if not os.path.exists(rfile):
            continue
        package, _, rtxt = read(rfile).partition('\n')
        if not package or package in packages and packages[package] is final:
            continue
        symbols = packages.setdefault(package, {})
        for rtype, rows in parse_rtxt(rtxt).items():
            have = {n for _, n, _ in symbols.get(rtype, [])}
            for jtype, name, value in rows:
                if name not in have and (rtype, name) in index:
                    symbols.setdefault(rtype, []).append((jtype, name, index[(rtype, name)][1]))
                    have.add(name)
    src = os.path.join(TARGET, 'r-src')
    shutil.rmtree(src, ignore_errors=True)
    files = []
    for package, symbols in packages.items():
        path = os.path.join(src, package.replace('.', '/'), 'R.java')
        write(path, r_source(package, symbols))
        files.append(path)
    write(os.path.join(TARGET, 'r-src.list'), '\n'.join(files))
    subprocess.run(['javac', '-nowarn', '-J-Xmx2g', '-d', os.path.join(TARGET, 'classes'),
                    '@' + os.path.join(TARGET, 'r-src.list')], check=True)
    write(stamp, digest)


def part_of(rel, mapped):
    """The file's part; a file that the map does not name takes the part of the first mapped file
    in its folder or the nearest folder above that has one, else it is always built."""
    if rel in mapped:
        return mapped[rel]
    folder = os.path.dirname(rel)
    while True:
        for path, part in mapped.items():
            if os.path.dirname(path) == folder:
                mapped[rel] = part
                return part
        if not folder:
            return None
        folder = os.path.dirname(folder)


def link_parts(parts):
    wanted = set(p for p in parts.split(',') if p) | {None}
    mapped = {}
    for line in read(os.path.join(BASE, 'build/parts.tsv')).splitlines():
        if line and not line.startswith('#'):
            fields = line.split('\t')
            mapped[fields[0]] = fields[1]
    root = os.path.join(BASE, 'src/main/java')
    out = os.path.join(TARGET, 'parts-src')
    shutil.rmtree(out, ignore_errors=True)
    count = 0
    for folder, _, files in os.walk(root):
        for name in files:
            path = os.path.join(folder, name)
            rel = os.path.relpath(path, root)
            if part_of(rel, mapped) in wanted:
                link = os.path.join(out, rel)
                os.makedirs(os.path.dirname(link), exist_ok=True)
                os.symlink(path, link)
                count += 1
    print('prepare: %d source files in the build (%s)' % (count, ','.join(sorted(p for p in wanted if p))))
    link_tests(wanted, mapped)


def link_tests(wanted, mapped):
    """Links the tests of the built parts into target/parts-test-src. build/parts.tsv names a test
    by its path from the project folder (src/test/kotlin/...); an unnamed test goes with the part
    of the main files in its package's folder."""
    root = os.path.join(BASE, 'src/test')
    out = os.path.join(TARGET, 'parts-test-src')
    shutil.rmtree(out, ignore_errors=True)
    for folder, _, files in os.walk(root):
        for name in files:
            if not name.endswith(('.kt', '.java')):
                continue
            path = os.path.join(folder, name)
            rel = os.path.relpath(path, root).split(os.sep, 1)[1]
            part = mapped.get(os.path.relpath(path, BASE)) or part_of(rel, mapped)
            if part is None:
                print('prepare: %s names no part in build/parts.tsv: not built' % rel)
            elif part in wanted:
                link = os.path.join(out, rel)
                os.makedirs(os.path.dirname(link), exist_ok=True)
                os.symlink(path, link)


def unrelocate(jar):
    """The parcelize compiler plugin is built against the embeddable compiler, whose IntelliJ classes
    live under org.jetbrains.kotlin.com.intellij; kotlin-maven-plugin runs the plain compiler, where
    they are com.intellij. Rewrites those names in the class files' constant pools."""
    import struct
    old, new = b'org/jetbrains/kotlin/com/intellij/', b'com/intellij/'
    old_dot, new_dot = b'org.jetbrains.kotlin.com.intellij.', b'com.intellij.'
    if not os.path.exists(jar):
        return
    with zipfile.ZipFile(jar) as src:
        entries = [(i, src.read(i)) for i in src.infolist()]
    if not any(old in data for _, data in entries):
        return
    out = jar + '.tmp'
    with zipfile.ZipFile(out, 'w', zipfile.ZIP_DEFLATED) as dst:
        for info, data in entries:
            if info.filename.endswith('.class'):
                data = rewrite_class(data, lambda u: u.replace(old, new).replace(old_dot, new_dot))
            elif info.filename.startswith('META-INF/services/'):
                data = data.replace(old_dot, new_dot)
            dst.writestr(info.filename, data)
    os.replace(out, jar)


def rewrite_class(data, fix):
    import struct
    count = struct.unpack('>H', data[8:10])[0]
    out, pos, i = [data[:10]], 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4,
             18: 4, 19: 2, 20: 2}
    while i < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            text = fix(data[pos + 3:pos + 3 + length])
            out.append(bytes([1]) + struct.pack('>H', len(text)) + text)
            pos += 3 + length
        else:
            out.append(data[pos:pos + 1 + sizes[tag]])
            pos += 1 + sizes[tag]
        i += 2 if tag in (5, 6) else 1
    out.append(data[pos:])
    return b''.join(out)


def main():
    unrelocate(os.path.join(TARGET, 'compiler-plugins', 'kotlin-parcelize-compiler.jar'))
    aar_list = aars()
    unpack_classes(aar_list)
    known = framework_attrs()
    res_dirs = [os.path.join(BASE, 'src/main/res')]
    for group, artifact, scope, path in aar_list:
        if scope == 'test' or group.startswith(NO_RES):
            continue
        d = copy_res(group, artifact, path, known)
        if d:
            res_dirs.append(d)
    run_aapt(res_dirs)
    write_r_classes(aar_list)
    link_parts(sys.argv[1] if len(sys.argv) > 1 else '')


if __name__ == '__main__':
    main()
