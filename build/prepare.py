#!/usr/bin/env python3
"""Build step run by Maven in generate-sources: unpacks the AARs that pom.xml copied, rewrites the
few forms of their res/ that Debian's aapt rejects, runs aapt over the app's and the libraries'
resources (R for the app, the resource apk for Robolectric) and writes each library's R from its
R.txt with the ids that aapt gave.  Usage: prepare.py BUILD_DIR FRAMEWORK_RES_APK"""
import os, re, shutil, subprocess, sys, zipfile

build, framework = sys.argv[1], sys.argv[2]
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
app_pkg, extra_pkg = "net.garrano.xiaoshuo", "fanqie.novel.books.gp"
aars, unpacked, classes = [os.path.join(build, d) for d in ("aars", "aar", "classes")]
gen, robo = os.path.join(build, "generated-sources", "r"), os.path.join(build, "robolectric")
# a library's resources come before those of the libraries it builds on
first = ["material", "navigation", "appcompat", "fresco", "drawee"]


def rewrite_res(src, dst):
    """Copies a library's res/ with the forms that aapt 1 rejects rewritten."""
    shutil.copytree(src, dst)
    declared, used = set(), set()
    for folder, _, files in os.walk(dst):
        for name in files:
            path = os.path.join(folder, name)
            if not name.endswith(".xml"):
                continue
            text = open(path, encoding="utf-8").read()
            if os.path.basename(folder).startswith("values"):
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
                text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", text)
                declared.update(re.findall(r'<item (?:type="id" name|name)="([^"]+)"(?: type="id")?', text))
            else:
                used.update(re.findall(r'"@id/([A-Za-z0-9_]+)"', text))
            open(path, "w", encoding="utf-8").write(text)
    ids = "".join('<item type="id" name="%s"/>' % i for i in sorted(used - declared))
    os.makedirs(os.path.join(dst, "values"), exist_ok=True)
    with open(os.path.join(dst, "values", "zz_forward_ids.xml"), "w") as out:
        out.write("<resources>%s</resources>\n" % ids)


def libraries():
    libs = []
    for aar in sorted(os.listdir(aars)):
        name = aar[:-4]
        out = os.path.join(unpacked, name)
        if not os.path.isdir(out):
            with zipfile.ZipFile(os.path.join(aars, aar)) as z:
                z.extractall(out + ".tmp")
            jars = [os.path.join(out + ".tmp", "classes.jar")]
            libs_dir = os.path.join(out + ".tmp", "libs")
            if os.path.isdir(libs_dir):
                jars += [os.path.join(libs_dir, j) for j in os.listdir(libs_dir) if j.endswith(".jar")]
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF") or n.endswith(".kotlin_module")])
            if os.path.isdir(os.path.join(out + ".tmp", "res")):
                rewrite_res(os.path.join(out + ".tmp", "res"), os.path.join(out + ".tmp", "res-aapt"))
            os.rename(out + ".tmp", out)
        manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
        libs.append((name, out, re.search(r'package="([^"]+)"', manifest).group(1)))
    rank = lambda lib: next((i for i, p in enumerate(first) if lib[0].startswith(p)), len(first))
    return sorted(libs, key=rank)


def symbols(path):
    values = {}
    for line in open(path):
        kind, rtype, name, value = line.rstrip("\n").split(" ", 3)
        values[(rtype, name)] = (kind, value)
    return values


def library_r(pkg, rtxts, values):
    types, seen = {}, set()
    for line in (line for rtxt in rtxts for line in open(rtxt)):
        kind, rtype, name, _ = line.rstrip("\n").split(" ", 3)
        if (rtype, name) in values and (rtype, name) not in seen:
            seen.add((rtype, name))
            types.setdefault(rtype, []).append((kind, name, values[(rtype, name)][1]))
    body = "".join("  public static final class %s {\n%s  }\n" % (t, "".join(
        "    public static %s %s = %s;\n" % (k, n, v.replace("{", "new int[] {") if k == "int[]" else v)
        for k, n, v in entries)) for t, entries in types.items())
    path = os.path.join(gen, *pkg.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as out:
        out.write("package %s;\n\npublic final class R {\n%s}\n" % (pkg, body))


def newest(*paths):
    times = [0.0]
    for p in paths:
        for folder, _, files in os.walk(p):
            times += [os.path.getmtime(os.path.join(folder, f)) for f in files]
        if os.path.isfile(p):
            times.append(os.path.getmtime(p))
    return max(times)


os.makedirs(classes, exist_ok=True)
libs = libraries()
manifest, res = os.path.join(root, "src/main/AndroidManifest.xml"), os.path.join(root, "src/main/res")
apk, rtxt = os.path.join(robo, "resources.ap_"), os.path.join(build, "R.txt")
if not os.path.exists(apk) or newest(manifest, res, __file__) > os.path.getmtime(apk):
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    os.makedirs(robo, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-I", framework, "-J", gen, "-F", apk + ".tmp",
           "--custom-package", app_pkg, "--extra-packages", extra_pkg,
           "--output-text-symbols", build, "-S", res]
    for _, out, _ in libs:
        if os.path.isdir(os.path.join(out, "res-aapt")):
            cmd += ["-S", os.path.join(out, "res-aapt")]
    subprocess.run(cmd, check=True)
    values, packages = symbols(rtxt), {}
    for _, out, pkg in libs:
        lib_rtxt = os.path.join(out, "R.txt")
        if pkg not in (app_pkg, extra_pkg) and os.path.exists(lib_rtxt) and os.path.getsize(lib_rtxt):
            packages.setdefault(pkg, []).append(lib_rtxt)
    for pkg, rtxts in packages.items():
        library_r(pkg, rtxts, values)
    os.replace(apk + ".tmp", apk)
    config = os.path.join(robo, "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(config), exist_ok=True)
    assets = os.path.join(build, "assets")
    os.makedirs(assets, exist_ok=True)
    with open(config, "w") as out:
        out.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n"
                  "android_custom_package=%s\n" % (apk, manifest, assets, app_pkg))
