#!/usr/bin/env python3
"""AARs and Android resources without Gradle or the Android SDK, with Debian's aapt (v1).

Takes the .aar files that maven-dependency-plugin copied into target/aar/{main,test}-files/,
unpacks each into target/aar/{main,test}/<file>/, unzips its classes.jar and libs/*.jar into
target/classes (main) or target/test-classes (test), and writes:
  target/aapt/AndroidManifest.xml    a simple merge: the app's manifest plus the libraries'
                                     <activity>/<provider>/<service>/<receiver> (same name: merged)
  target/aapt/public/values/public.xml  the ids of the committed R.java, so aapt keeps them
  target/aapt/resources.ap_          the resource apk Robolectric loads
  target/generated-sources/r/...     R.java for every library package (--extra-packages); the app's
                                     own R is checked against the committed one, then deleted
  target/test-classes/com/android/tools/test_config.properties   what Robolectric reads
Usage: python3 build/android.py <basedir> <framework-res.apk>
"""
import os, re, sys, glob, subprocess, shutil
import xml.etree.ElementTree as ET

ANDROID = 'http://schemas.android.com/apk/res/android'
A = '{%s}' % ANDROID
ET.register_namespace('android', ANDROID)
ET.register_namespace('tools', 'http://schemas.android.com/tools')

base = os.path.abspath(sys.argv[1])
framework = sys.argv[2]
target = os.path.join(base, 'target')
out = os.path.join(target, 'aapt')
gen = os.path.join(target, 'generated-sources', 'r')
import zipfile
# target/classes is rebuilt from scratch each time: kapt sees it (the AAR classes are there), and
# Hilt skips the root if it finds its own earlier output there (processedrootsentinel)
for scope, dest in (('main', 'classes'), ('test', 'test-classes')):
    shutil.rmtree(os.path.join(target, dest), ignore_errors=True)
for scope, dest in (('main', 'classes'), ('test', 'test-classes')):
    shutil.rmtree(os.path.join(target, 'aar', scope), ignore_errors=True)
    for aar in sorted(glob.glob(os.path.join(target, 'aar', scope + '-files', '*.aar'))):
        if scope == 'test' and os.path.exists(os.path.join(target, 'aar', 'main-files', os.path.basename(aar))):
            continue  # copy-dependencies' test scope includes the main ones too
        d = os.path.join(target, 'aar', scope, os.path.basename(aar)[:-4])
        with zipfile.ZipFile(aar) as z:
            for n in z.namelist():
                if n in ('classes.jar', 'AndroidManifest.xml') or n.startswith(('res/', 'libs/')):
                    z.extract(n, d)
                    if n.startswith('res/values') and n.endswith('.xml'):
                        # aapt v1 knows <item type="id" name="x"/>, not the short <id name="x"/>
                        p = os.path.join(d, n)
                        t = open(p, encoding='utf-8').read()
                        t2 = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', t)
                        # android:lStar (API 31) is not in Debian's API 29 framework-res.apk: core's
                        # ColorStateListItem gets its own lStar attr, and its R gets the android_ alias below
                        t2 = t2.replace('<attr name="android:lStar"/>', '<attr name="lStar" format="float"/>')
                        if t2 != t:
                            open(p, 'w', encoding='utf-8').write(t2)
        for jar in [os.path.join(d, 'classes.jar')] + sorted(glob.glob(os.path.join(d, 'libs', '*.jar'))):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for n in z.namelist():
                        if n.endswith('/') or n.endswith(('.SF', '.RSA', '.DSA')) or n == 'module-info.class':
                            continue
                        z.extract(n, os.path.join(target, dest))
shutil.rmtree(out, ignore_errors=True)
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(out)
os.makedirs(gen)

app_manifest = os.path.join(base, 'src/main/AndroidManifest.xml')
app_res = os.path.join(base, 'src/main/res')
app_pkg = ET.parse(app_manifest).getroot().get('package')

libs = sorted(glob.glob(os.path.join(target, 'aar/main/*'))) + sorted(glob.glob(os.path.join(target, 'aar/test/*')))

# 1. manifest merge (enough for Robolectric: components, permissions)
root = ET.fromstring(open(app_manifest, encoding='utf-8').read().replace('${applicationId}', app_pkg))
app = root.find('application')
have = {}
for el in app:
    if el.get(A + 'name'):
        have[(el.tag, el.get(A + 'name'))] = el
perms = {el.get(A + 'name') for el in root.findall('uses-permission')}
packages = []
for lib in libs:
    mf = os.path.join(lib, 'AndroidManifest.xml')
    if not os.path.exists(mf):
        continue
    text = open(mf, encoding='utf-8').read().replace('${applicationId}', app_pkg)
    lroot = ET.fromstring(text)
    pkg = lroot.get('package')
    if pkg and pkg != app_pkg and pkg not in packages and os.path.isdir(os.path.join(lib, 'res')):
        packages.append(pkg)
    for p in lroot.findall('uses-permission'):
        if p.get(A + 'name') not in perms:
            perms.add(p.get(A + 'name'))
            root.insert(0, p)
    lapp = lroot.find('application')
    if lapp is None:
        continue
    for el in lapp:
        if el.tag not in ('activity', 'provider', 'service', 'receiver'):
            continue
        name = el.get(A + 'name')
        if name and name.startswith('.'):
            name = pkg + name
            el.set(A + 'name', name)
        key = (el.tag, name)
        if key in have:  # e.g. androidx.startup's InitializationProvider: merge the meta-data
            names = {m.get(A + 'name') for m in have[key]}
            for child in el:
                if child.get(A + 'name') not in names:
                    have[key].append(child)
        else:
            have[key] = el
            app.append(el)
for el in root.iter():  # tools:* attributes and nodes mean nothing to aapt
    for k in [k for k in el.attrib if k.startswith('{http://schemas.android.com/tools}')]:
        del el.attrib[k]
merged = os.path.join(out, 'AndroidManifest.xml')
ET.ElementTree(root).write(merged, encoding='utf-8', xml_declaration=True)

# 2. public.xml from the committed R.java: aapt must give these resources these ids
committed = os.path.join(base, 'src/main/java', *app_pkg.split('.'), 'R.java')
fixed = {}
if os.path.exists(committed):
    kind = None
    for line in open(committed, encoding='utf-8'):
        m = re.search(r'class (\w+)\s*\{', line)
        if m and m.group(1) != 'R':
            kind = m.group(1)
        m = re.search(r'static (?:final )?int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', line)
        if m and kind:
            fixed[(kind, m.group(1))] = int(m.group(2), 0)
    pub = os.path.join(out, 'public/values')
    os.makedirs(pub)
    with open(os.path.join(pub, 'public.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for (kind, name), v in sorted(fixed.items(), key=lambda kv: kv[1]):
            f.write(f'    <public type="{kind}" name="{name}" id="0x{v:08x}" />\n')
        f.write('</resources>\n')

# 3. aapt: app res first (it wins), then the libraries'; R for every library package
res_dirs = []
if fixed:
    res_dirs.append(os.path.join(out, 'public'))
if os.path.isdir(app_res):
    res_dirs.append(app_res)
res_dirs += [os.path.join(l, 'res') for l in libs if os.path.isdir(os.path.join(l, 'res'))]
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', merged, '-I', framework, '-J', gen, '-F', os.path.join(out, 'resources.ap_')]
for d in res_dirs:
    cmd += ['-S', d]
if packages:
    cmd += ['--extra-packages', ':'.join(packages)]
r = subprocess.run(cmd, capture_output=True, text=True)
if r.returncode:
    sys.exit('aapt failed:\n' + r.stdout + r.stderr)

# 4. the app's R: keep the committed one, after checking aapt gave the same ids
app_r = os.path.join(gen, *app_pkg.split('.'), 'R.java')
if fixed:
    kind, got = None, {}
    for line in open(app_r, encoding='utf-8'):
        m = re.search(r'class (\w+)\s*\{', line)
        if m and m.group(1) != 'R':
            kind = m.group(1)
        m = re.search(r'static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+)\s*;', line)
        if m and kind:
            got[(kind, m.group(1))] = int(m.group(2), 16)
    bad = [f'{k}/{n}: committed 0x{v:08x}, aapt 0x{got.get((k, n), 0):08x}' for (k, n), v in fixed.items() if got.get((k, n)) != v]
    if bad:
        sys.exit('resource ids differ from the committed R.java:\n  ' + '\n  '.join(bad))
    os.remove(app_r)

# the library R fields that androidx.core's code names for the android:lStar index (the lStar attr
# that the AAR unpacking above gives ColorStateListItem)
for rj in glob.glob(os.path.join(gen, '**', 'R.java'), recursive=True):
    t = open(rj, encoding='utf-8').read()
    t2 = re.sub(r'(public static final int ColorStateListItem_lStar = (\d+);)', r'\1\n        public static final int ColorStateListItem_android_lStar = \2;', t)
    if t2 != t:
        open(rj, 'w', encoding='utf-8').write(t2)

# 5. Robolectric's config (what AGP writes for unit tests with includeAndroidResources)
cfg = os.path.join(target, 'test-classes/com/android/tools')
os.makedirs(cfg, exist_ok=True)
os.makedirs(os.path.join(out, 'assets'), exist_ok=True)
with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
    f.write(f'android_merged_manifest={merged}\n')
    f.write(f'android_merged_assets={os.path.join(out, "assets")}\n')
    f.write(f'android_resource_apk={os.path.join(out, "resources.ap_")}\n')
    f.write(f'android_custom_package={app_pkg}\n')
print(f'aapt: {len(res_dirs)} res folders, R for {len(packages)} library packages, {len(fixed)} pinned ids')
