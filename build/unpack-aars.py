#!/usr/bin/env python3
"""Unpacks the AARs that Maven copied to target/aars: their classes (classes.jar, libs/*.jar) into
target/aar-classes, each library's .kotlin_module files renamed after the library so that none overwrites
another; their res/ into target/aar-res/<library>, rewritten where Debian's aapt (v1) can't read it as shipped.
Prints nothing; writes target/aar-packages.txt, the R packages of the libraries that have resources."""
import glob, io, os, re, shutil, sys, zipfile

target = sys.argv[1] if len(sys.argv) > 1 else "target"
classes = os.path.join(target, "aar-classes")
res_root = os.path.join(target, "aar-res")
for d in (classes, res_root):
    shutil.rmtree(d, ignore_errors=True)
    os.makedirs(d)


def unpack_jar(data, lib):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for name in jar.namelist():
            if name.endswith("/"):
                continue
            out = name
            if name.startswith("META-INF/"):
                if not name.endswith(".kotlin_module"):
                    continue
                out = "META-INF/%s-%s" % (lib, name[len("META-INF/"):])
            path = os.path.join(classes, out)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(jar.read(name))


def api_level(folder):
    m = re.search(r"-v(\d+)(-|$)", folder)
    return int(m.group(1)) if m else 0


packages = []
macros = {}
res_files = []
for aar in sorted(glob.glob(os.path.join(target, "aars", "*.aar"))):
    lib = os.path.basename(aar)[:-4]
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        for name in names:
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                unpack_jar(z.read(name), lib)
        res = [n for n in names if n.startswith("res/") and not n.endswith("/")]
        if "AndroidManifest.xml" in names:
            manifest = z.read("AndroidManifest.xml").decode("utf-8")
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            if res or "R.txt" in names and z.read("R.txt").strip():
                packages.append(package)
        for name in res:
            folder = name.split("/")[1]
            if api_level(folder) >= 31:
                continue
            path = os.path.join(res_root, lib, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(z.read(name))
            if name.endswith(".xml"):
                res_files.append(path)

# aapt v1 can't read <macro>: collect them all, then expand each use into its reference.
MACRO = re.compile(r'<macro name="([^"]+)">([^<]*)</macro>')
for path in res_files:
    if "/values" in path:
        text = open(path, encoding="utf-8").read()
        for name, value in MACRO.findall(text):
            macros[name] = value.strip()


def expand(value):
    for _ in range(5):
        value = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], value)
    return value


for path in res_files:
    text = open(path, encoding="utf-8").read()
    new = MACRO.sub("", text)
    new = re.sub(r"@macro/([\w.]+)", lambda m: expand(m.group(0)), new)
    new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
    new = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', new)
    new = new.replace("android:lStar", "android_lStar")
    new = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+%)</dimen>',
                 r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
    new = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+)</dimen>',
                 r'<item name="\1" type="dimen" format="float">\2</item>', new)
    if "/values" in path:
        # a library's redefinition of a framework attr may not carry a format
        new = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", new)
        new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", new)
        new = re.sub(r'<font name="([^"]+)">([^<]*)</font>', r'<item type="font" name="\1">\2</item>', new)
    else:
        new = re.sub(r'"@id/', '"@+id/', new)
    if new != text:
        with open(path, "w", encoding="utf-8") as f:
            f.write(new)

# android:lStar (API 31) became a local attr above: declare it once.
os.makedirs(os.path.join(res_root, "lstar", "res", "values"))
with open(os.path.join(res_root, "lstar", "res", "values", "attrs.xml"), "w") as f:
    f.write('<resources><attr name="android_lStar" format="float"/></resources>\n')

with open(os.path.join(target, "aar-packages.txt"), "w") as f:
    f.write("\n".join(sorted(set(packages))) + "\n")
