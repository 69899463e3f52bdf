#!/usr/bin/env python3
"""Gradle-like dependency resolution for an Android app built with Maven.

Why: androidx/Google poms are published by Gradle. They often name an AAR dependency
without <type>aar</type> (Maven then looks for a .jar that does not exist), KMP "root"
modules (androidx.compose.ui:ui) only redirect to their -android / -jvm variant through
Gradle module metadata, and Maven's nearest-wins picks lower versions than Gradle's
highest-wins. So we compute the closure ourselves, like Gradle would:
  * highest requested version of each groupId:artifactId wins; Gradle "constraints"
    (the <dependencyManagement> of Gradle-published poms) raise versions of modules in the graph;
  * KMP root -> its -android (else -jvm) variant;
  * compile+runtime scopes are followed, test/provided/optional are not; exclusions honoured;
  * the type (aar/jar) comes from the dependency's own <packaging>.
The result is written between the BEGIN/END markers of pom.xml as a flat list of
dependencies, each with an exclusion of *:* so that Maven itself resolves nothing transitively.

Usage: python3 tools/resolve_android_deps.py [tools/android-deps.txt] [pom.xml]
Needs mvn on PATH (poms are downloaded with the ordinary Maven client, in batches).
"""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET
from functools import cmp_to_key

M2 = os.path.expanduser(os.environ.get("M2_REPO", "~/.m2/repository"))
NS = ""
MVN = os.environ.get("MVN", "mvn")
DEP_PLUGIN = "org.apache.maven.plugins:maven-dependency-plugin:3.8.1"

# ---------------------------------------------------------------- versions
def _tok(v):
    out = []
    for part in re.split(r"[.\-]", v):
        out.append((0, int(part), "") if part.isdigit() else (-1, 0, part.lower()))
    return out

_QUAL = {"alpha": 1, "a": 1, "beta": 2, "b": 2, "milestone": 3, "m": 3, "rc": 4, "cr": 4, "snapshot": 5, "": 6, "ga": 6, "final": 6, "release": 6}

def vcmp(a, b):
    ta, tb = _tok(a), _tok(b)
    n = max(len(ta), len(tb))
    for i in range(n):
        x = ta[i] if i < len(ta) else (0, 0, "")
        y = tb[i] if i < len(tb) else (0, 0, "")
        if x == y:
            continue
        if x[0] == 0 and y[0] == 0:
            return (x[1] > y[1]) - (x[1] < y[1])
        # qualifier vs number: a number (or nothing) is newer than alpha/beta/rc
        qx = 7 if x[0] == 0 else _QUAL.get(re.sub(r"\d+$", "", x[2]), 0)
        qy = 7 if y[0] == 0 else _QUAL.get(re.sub(r"\d+$", "", y[2]), 0)
        if x[0] == 0 and y == (0, 0, ""):
            qx, qy = 7, 6
        if qx != qy:
            return (qx > qy) - (qx < qy)
        return (x[2] > y[2]) - (x[2] < y[2])
    return 0

def vmax(vs):
    return sorted(vs, key=cmp_to_key(vcmp))[-1]

def clean_version(v):
    v = (v or "").strip()
    m = re.match(r"^[\[(]([^,\])]*)", v)       # [1.7.6] or [1.0,2.0) -> lower bound
    return m.group(1).strip() if m else v

# ---------------------------------------------------------------- poms
def pom_path(g, a, v):
    return os.path.join(M2, g.replace(".", "/"), a, v, f"{a}-{v}.pom")

MISSING = set()

def fetch(gavs):
    """Download the given poms (and their parents / imported BOMs) with one mvn run."""
    todo = sorted({x for x in gavs if x not in MISSING and not os.path.exists(pom_path(*x))})
    while todo:
        deps = "".join(
            f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type>"
            "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
            for g, a, v in todo)
        pom = ("<project xmlns='http://maven.apache.org/POM/4.0.0'><modelVersion>4.0.0</modelVersion>"
               "<groupId>tmp</groupId><artifactId>pom-fetch</artifactId><version>1</version><packaging>pom</packaging>"
               f"<dependencies>{deps}</dependencies></project>")
        with tempfile.TemporaryDirectory() as d:
            with open(os.path.join(d, "pom.xml"), "w") as f:
                f.write(pom)
            r = subprocess.run([MVN, "-B", "-q", "-f", os.path.join(d, "pom.xml"), f"{DEP_PLUGIN}:resolve"],
                               capture_output=True, text=True)
        out = r.stdout + r.stderr
        if r.returncode == 0:
            return
        bad = set()
        for g, a, v in todo:
            if re.search(re.escape(f"{g}:{a}:pom:{v}"), out) and not os.path.exists(pom_path(g, a, v)):
                bad.add((g, a, v))
        if not bad:
            sys.stderr.write(out[-3000:])
            raise SystemExit("pom download failed (see above)")
        for x in bad:
            sys.stderr.write("  NOT SERVED: %s:%s:%s (pom)\n" % x)
        MISSING.update(bad)
        todo = [x for x in todo if x not in bad and not os.path.exists(pom_path(*x))]

def _t(el, name):
    c = el.find(NS + name)
    return c.text.strip() if c is not None and c.text else None

_CACHE = {}

def load(g, a, v):
    """Return a dict with packaging, props, depmgmt, deps, gradle for an artifact, parents merged."""
    key = (g, a, v)
    if key in _CACHE:
        return _CACHE[key]
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        fetch([key])
    if not os.path.exists(p):
        _CACHE[key] = None
        return None
    text = open(p, encoding="utf-8", errors="replace").read()
    root = ET.fromstring(re.sub(r"\s(xmlns(:\w+)?|xsi:\w+)\s*=\s*(\"[^\"]*\"|'[^']*')", "", text).encode("utf-8"))
    parent = root.find(NS + "parent")
    pinfo = None
    props = {}
    depmgmt = {}
    deps = []
    if parent is not None:
        pg, pa, pv = _t(parent, "groupId"), _t(parent, "artifactId"), _t(parent, "version")
        pinfo = load(pg, pa, pv)
        if pinfo:
            props.update(pinfo["props"]); depmgmt.update(pinfo["depmgmt"]); deps.extend(pinfo["deps_raw"])
    gid = _t(root, "groupId") or (parent is not None and _t(parent, "groupId"))
    ver = _t(root, "version") or (parent is not None and _t(parent, "version"))
    pe = root.find(NS + "properties")
    if pe is not None:
        for c in pe:
            props[c.tag.replace(NS, "")] = (c.text or "").strip()
    props.update({"project.groupId": gid, "pom.groupId": gid, "project.version": ver, "pom.version": ver,
                  "version": ver, "project.artifactId": a})
    if parent is not None:
        props["project.parent.version"] = _t(parent, "version")
        props["project.parent.groupId"] = _t(parent, "groupId")

    def interp(s, depth=0):
        if s is None or depth > 10:
            return s
        n = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
        return n if n == s else interp(n, depth + 1)

    def read_dep(d):
        excl = set()
        ee = d.find(NS + "exclusions")
        if ee is not None:
            for e in ee:
                excl.add((_t(e, "groupId") or "*", _t(e, "artifactId") or "*"))
        return dict(g=interp(_t(d, "groupId")), a=interp(_t(d, "artifactId")), v=interp(_t(d, "version")),
                    scope=interp(_t(d, "scope")), type=interp(_t(d, "type")) or "jar",
                    classifier=interp(_t(d, "classifier")), optional=(interp(_t(d, "optional")) == "true"),
                    excl=frozenset(excl))

    dm = root.find(NS + "dependencyManagement")
    own_dm = {}
    if dm is not None and dm.find(NS + "dependencies") is not None:
        for d in dm.find(NS + "dependencies"):
            dd = read_dep(d)
            if dd["scope"] == "import" and dd["type"] == "pom":
                bom = load(dd["g"], dd["a"], clean_version(dd["v"]))
                if bom:
                    for k, val in bom["depmgmt"].items():
                        depmgmt.setdefault(k, val)
            else:
                own_dm[(dd["g"], dd["a"])] = dd
                depmgmt[(dd["g"], dd["a"])] = dd
    de = root.find(NS + "dependencies")
    if de is not None:
        for d in de:
            deps.append(read_dep(d))
    # fill versions / scopes from dependencyManagement
    full = []
    for d in deps:
        d = dict(d)
        m = depmgmt.get((d["g"], d["a"]))
        if m:
            d["v"] = d["v"] or m["v"]
            d["scope"] = d["scope"] or m["scope"]
            d["excl"] = d["excl"] | m["excl"]
        d["scope"] = d["scope"] or "compile"
        full.append(d)
    info = dict(packaging=_t(root, "packaging") or "jar", props=props, depmgmt=depmgmt, deps_raw=deps,
                deps=full, gradle=("published-with-gradle-metadata" in text), own_dm=own_dm)
    _CACHE[key] = info
    return info

# ---------------------------------------------------------------- resolution
def excluded(g, a, excl):
    return any((eg in ("*", g)) and (ea in ("*", a)) for eg, ea in excl)

def kmp_target(g, a, v, info):
    if not info or not info["gradle"]:
        return None
    for suffix in ("-android", "-jvm"):
        for d in info["deps"]:
            if d["g"] == g and d["a"] == a + suffix and d["scope"] in ("compile", "runtime"):
                return (g, a + suffix, clean_version(d["v"]) or v)
    return None

def resolve(roots, forced, boms=(), dropped=frozenset()):
    platform = {}     # like Gradle's platform(bom): versions in the BOM are constraints
    for g, a, v in boms:
        info = load(g, a, v)
        if info is None:
            raise SystemExit("BOM %s:%s:%s not served" % (g, a, v))
        for ga, d in info["depmgmt"].items():
            if d["v"]:
                platform.setdefault(ga, set()).add(clean_version(d["v"]))
    requests = {}
    for scope, g, a, v in roots:
        requests.setdefault((g, a), set()).add(v)
    while True:
        selected = {ga: forced.get(ga) or vmax(vs) for ga, vs in requests.items()}
        new_requests = {ga: set(vs) for ga, vs in requests.items()}
        constraints = {ga: set(vs) for ga, vs in platform.items()}
        nodes = {}        # ga -> dict(scopes=set, alias=target ga or None, parents=set)
        frontier = [((g, a), frozenset(), scope, None) for scope, g, a, v in roots]
        seen = {}
        while frontier:
            fetch([(ga[0], ga[1], selected[ga]) for ga, _, _, _ in frontier if ga in selected])
            nxt = []
            for ga, excl, scope, via in frontier:
                v = selected[ga]
                n = nodes.setdefault(ga, dict(scopes=set(), alias=None, via=set()))
                if via:
                    n["via"].add(via)
                prev = seen.setdefault(ga, [])
                if any(p[0] <= excl and (p[1] == "compile" or p[1] == scope) for p in prev):
                    continue
                prev.append((excl, scope))
                n["scopes"].add(scope)
                info = load(ga[0], ga[1], v)
                if info is None:
                    n["missing"] = True
                    continue
                n["packaging"] = info["packaging"]
                if info["gradle"]:
                    for (cg, ca), c in info["own_dm"].items():
                        if c["v"]:
                            constraints.setdefault((cg, ca), set()).add(clean_version(c["v"]))
                tgt = kmp_target(ga[0], ga[1], v, info)
                edges = []
                if tgt:
                    n["alias"] = (tgt[0], tgt[1])
                    edges = [dict(g=tgt[0], a=tgt[1], v=tgt[2], excl=frozenset())]
                else:
                    edges = [d for d in info["deps"] if d["scope"] in ("compile", "runtime") and not d["optional"]]
                for d in edges:
                    if not d["v"] or excluded(d["g"], d["a"], excl) or (d["g"], d["a"]) in dropped:
                        continue
                    cga = (d["g"], d["a"])
                    new_requests.setdefault(cga, set()).add(clean_version(d["v"]))
                    if cga not in selected:
                        continue  # picked up in the next round
                    nxt.append((cga, excl | d["excl"], scope, "%s:%s" % ga))
            frontier = nxt
        for ga, vs in constraints.items():
            # a constraint on a KMP root also aligns its -android / -jvm variant
            for cand in (ga, (ga[0], ga[1] + "-android"), (ga[0], ga[1] + "-jvm")):
                if cand in new_requests:
                    new_requests[cand] |= vs
        if new_requests == requests:
            return selected, nodes
        requests = new_requests

def main():
    here = os.path.dirname(os.path.abspath(__file__))
    spec = sys.argv[1] if len(sys.argv) > 1 else os.path.join(here, "android-deps.txt")
    pomfile = sys.argv[2] if len(sys.argv) > 2 else os.path.join(here, "..", "pom.xml")
    roots, forced, boms, dropped = [], {}, [], set()
    for line in open(spec):
        line = line.split("#", 1)[0].strip()
        if line:
            scope, gav = line.split()
            if scope == "exclude":    # never take this module (not served, and not used by the app)
                dropped.add(tuple(gav.split(":")))
                continue
            g, a, v = gav.split(":")
            if scope == "force":      # pin a version wherever the module appears (like Gradle's strictly)
                forced[(g, a)] = v
            elif scope == "bom":      # like Gradle's platform(): constraints for modules in the graph
                boms.append((g, a, v))
            else:
                roots.append((scope, g, a, v))
    selected, nodes = resolve(roots, forced, boms, dropped)
    rows, problems = [], []
    for ga, n in sorted(nodes.items()):
        if n.get("missing"):
            problems.append("%s:%s:%s (pom not served)" % (ga[0], ga[1], selected[ga]))
            continue
        if n["alias"] or n.get("packaging") == "pom":
            continue
        typ = "aar" if n["packaging"] == "aar" else "jar"
        scope = "compile" if "compile" in n["scopes"] else "test"
        rows.append((scope, ga[0], ga[1], selected[ga], typ, sorted(n["via"])))
    rows.sort(key=lambda r: (r[0] != "compile", r[1], r[2]))
    ind = " " * 4
    out = [ind + "<!-- BEGIN generated by tools/resolve_android_deps.py from tools/android-deps.txt: do not edit by hand -->"]
    for scope, g, a, v, typ, via in rows:
        s = "" if scope == "compile" else "<scope>test</scope>"
        t = "" if typ == "jar" else "<type>aar</type>"
        out.append(f"{ind}<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}{s}"
                   "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
    out.append(ind + "<!-- END generated -->")
    text = open(pomfile).read()
    new = re.sub(r"[ \t]*<!-- BEGIN generated by tools/resolve_android_deps.py.*?<!-- END generated -->",
                 lambda m: "\n".join(out), text, flags=re.S)
    if new == text and "BEGIN generated by tools/resolve_android_deps.py" not in text:
        raise SystemExit("markers not found in " + pomfile)
    open(pomfile, "w").write(new)
    naar = sum(1 for r in rows if r[4] == "aar")
    print(f"{len(rows)} dependencies ({naar} aar, {len(rows) - naar} jar; "
          f"{sum(1 for r in rows if r[0] == 'compile')} compile, {sum(1 for r in rows if r[0] == 'test')} test) written to {pomfile}")
    for r in rows:
        print("  %-7s %-4s %s:%s:%s" % (r[0], r[4], r[1], r[2], r[3]))
    if problems:
        print("PROBLEMS:\n  " + "\n  ".join(problems))
        sys.exit(1)

if __name__ == "__main__":
    main()
