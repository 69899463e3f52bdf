// Run by gmavenplus-plugin (execute goal, phase generate-sources; the goal resolves test-scope dependencies).
// Bindings provided by gmavenplus: project (MavenProject), session, log.
//
// 0. The compile root target/included-sources mirrors (symlinks) src/main/java and stubs/src, less every file
//    or folder named in build-exclude.txt (a line a path relative to its source root, '#' starts the reason).
// 1. Every resolved dependency of type "aar" (direct or transitive) is unzipped to target/android/aars/...;
//    the Artifact object is then pointed at its classes.jar and marked "added to classpath", so that
//    kapt, kotlinc, javac and surefire (which all read project.getArtifacts() later in the build) see it.
// 2. Resources: app res (src/main/res) + the res/ of every AAR are compiled and linked by Debian's aapt
//    (against framework-res.apk of API 29) into target/android/resources.ap_, with R.java for the app
//    package and R.txt; an R class is written for each AAR package with the ids of the merged table.
// 3. target/generated-test-resources/robolectric/com/android/tools/test_config.properties tells
//    Robolectric (DefaultManifestFactory) where the manifest and the resource apk are.
import java.util.zip.ZipFile
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.artifact.versioning.VersionRange
import org.apache.maven.model.Resource

def t0 = System.currentTimeMillis()
// pom properties, overridden by -D on the command line
def props = new Properties(); props.putAll(project.properties); props.putAll(session.userProperties)
def basedir = project.basedir
def target = new File(project.build.directory)
def androidDir = new File(target, "android")
def aarRoot = new File(androidDir, "aars")
def rDir = new File(target, "generated-sources/r")
def appPackage = props['android.package']
def aapt = props['android.aapt'] ?: 'aapt'
def frameworkRes = props['android.framework.res']
def manifest = new File(basedir, "src/main/AndroidManifest.xml")
def appRes = new File(props["android.res.dir"] ?: new File(basedir, "src/main/res").path)

// ---------------------------------------------------------------- 0. included sources
def included = new File(project.build.sourceDirectory)
def excludeFile = new File(props["build.exclude"] ?: new File(basedir, "build-exclude.txt").path)
def excluded = excludeFile.exists() ? excludeFile.readLines().collect { it.split('#', 2)[0].trim() }.findAll { it } : []
def unused = new LinkedHashSet(excluded)
included.deleteDir(); included.mkdirs()
def counts = [kt: 0, java: 0]
def left = []
[new File(basedir, "src/main/java"), new File(basedir, "stubs/src")].findAll { it.isDirectory() }.each { root ->
    root.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        def rel = root.toPath().relativize(f.toPath()).toString().replace(File.separator, '/')
        def hit = excluded.find { rel == it || rel.startsWith(it.endsWith('/') ? it : it + '/') }
        if (hit) { unused.remove(hit); left << rel; return }
        def out = new File(included, rel)
        out.parentFile.mkdirs()
        java.nio.file.Files.createSymbolicLink(out.toPath(), f.toPath())
        def ext = f.name.tokenize('.').last()
        if (counts.containsKey(ext)) counts[ext]++
    }
}
log.info("sources: compiling ${counts.kt} .kt + ${counts.java} .java files; ${left.size()} left out by build-exclude.txt")
left.sort().each { log.info("  left out: ${it}") }
if (unused) log.warn("build-exclude.txt names what no source root holds: ${unused.join(', ')}")

// ---------------------------------------------------------------- 1. AARs
def classpathHandler = new DefaultArtifactHandler("aar")
classpathHandler.setExtension("aar")
classpathHandler.setLanguage("java")
classpathHandler.setAddedToClasspath(true)

def unzip = { File zip, File dir ->
    def stamp = new File(dir, ".exploded")
    def sig = "${zip.absolutePath} ${zip.length()} ${zip.lastModified()}"
    if (stamp.exists() && stamp.text == sig) return
    dir.deleteDir(); dir.mkdirs()
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            def out = new File(dir, e.name)
            if (!out.canonicalPath.startsWith(dir.canonicalPath)) throw new IllegalStateException("bad entry ${e.name}")
            if (e.isDirectory()) { out.mkdirs() } else {
                out.parentFile.mkdirs()
                zf.getInputStream(e).withCloseable { ins -> out.withOutputStream { it << ins } }
            }
        }
    }
    stamp.text = sig
}

def libs = []   // [artifact, dir, package, scope]
def extraArtifacts = []
project.artifacts.findAll { it.type == 'aar' }.sort { it.id }.each { a ->
    def dir = new File(aarRoot, "${a.groupId}/${a.artifactId}-${a.baseVersion}")
    if (a.file == null || !a.file.name.endsWith(".aar")) {
        if (!dir.exists()) throw new IllegalStateException("AAR ${a.id} has no .aar file: ${a.file}")
    } else {
        unzip(a.file, dir)
    }
    def classes = new File(dir, "classes.jar")
    if (!classes.exists()) { classes = new File(dir, "classes"); classes.mkdirs() }  // resource-only AAR
    a.setFile(classes)
    a.setArtifactHandler(classpathHandler)
    new File(dir, "libs").listFiles()?.findAll { it.name.endsWith(".jar") }?.each { j ->
        // e.g. emoji2's libs/repackaged.jar: add it as one more (already resolved) artifact
        def ea = new DefaultArtifact(a.groupId, "${a.artifactId}__libs__${j.name - '.jar'}", VersionRange.createFromVersion(a.version),
                a.scope, "jar", null, classpathHandler)
        ea.setFile(j); ea.setResolved(true)
        extraArtifacts << ea
    }
    def pkg = (new File(dir, "AndroidManifest.xml").text =~ /package\s*=\s*"([^"]+)"/).with { it.find() ? it.group(1) : null }
    libs << [artifact: a, dir: dir, pkg: pkg, scope: a.scope]
}
if (extraArtifacts) project.setArtifacts(new LinkedHashSet(project.artifacts + extraArtifacts))
log.info("android: ${libs.size()} AARs on the classpath (classes.jar)" + (extraArtifacts ? ", plus ${extraArtifacts*.artifactId}" : ""))

// ---------------------------------------------------------------- 2. resources
def aaptRun = { List<String> cmd ->
    def p = new ProcessBuilder(cmd).redirectErrorStream(true).start()
    def out = p.inputStream.text
    int rc = p.waitFor()
    [rc, out]
}
if (!new File(frameworkRes).isFile()) throw new IllegalStateException("${frameworkRes} missing: apt-get install -y aapt android-framework-res")
try { aaptRun([aapt, "version"]) } catch (IOException e) { throw new IllegalStateException("'${aapt}' not found: apt-get install -y aapt android-framework-res", e) }

// Debian's framework-res.apk is API 29: attributes added later (android:lStar, android:windowSplashScreen*, ...)
// are unknown to it. Their public ids are read from android.R$attr of the android-all jar (API 35) and
// compiled into a small extra "android" package (aapt -x, ids pinned by public.xml) that is included
// BEFORE framework-res.apk, so aapt links them with the real API 35 ids.
def extraApk = new File(androidDir, "framework-extra.apk")
def androidAll = project.artifacts.find { it.groupId == 'org.robolectric' && it.artifactId == 'android-all' }?.file
if (androidAll == null) throw new IllegalStateException("org.robolectric:android-all must be a (provided) dependency")
def extraStamp = new File(androidDir, "framework-extra.stamp")
def extraSig = "${androidAll} ${androidAll.length()} ${new File(frameworkRes).length()}"
if (!(extraApk.exists() && extraStamp.exists() && extraStamp.text == extraSig)) {
    def (drc, dump) = aaptRun([aapt, "dump", "resources", frameworkRes])
    def known = [] as Set
    dump.eachLine { l -> def m = l =~ /spec resource 0x\w+ android:attr\/(\w+):/; if (m.find()) known << m.group(1) }
    if (known.size() < 1000) throw new IllegalStateException("could not list the attrs of ${frameworkRes}")
    def cl = new URLClassLoader([androidAll.toURI().toURL()] as URL[], (ClassLoader) null)
    def newer = cl.loadClass('android.R$attr').fields.findAll { !known.contains(it.name) }.collectEntries { [(it.name): it.getInt(null)] }
    // the newest attrs (API 34+) live in a second attr type (0x01b7xxxx), which aapt v1 cannot express: left out
    def otherType = newer.findAll { k, v -> ((v >> 16) & 0xff) != 0x01 }
    newer = newer.findAll { k, v -> ((v >> 16) & 0xff) == 0x01 }
    cl.close()
    def xres = new File(androidDir, "framework-extra/res/values"); xres.deleteDir(); xres.mkdirs()
    new File(xres, "attrs.xml").text = "<resources>\n" + newer.keySet().sort().collect { "  <attr name=\"${it}\"/>" }.join("\n") + "\n</resources>\n"
    new File(xres, "public.xml").text = "<resources>\n" + newer.sort().collect { k, v -> "  <public type=\"attr\" name=\"${k}\" id=\"0x${Integer.toHexString(v)}\"/>" }.join("\n") + "\n</resources>\n"
    def xman = new File(androidDir, "framework-extra/AndroidManifest.xml")
    xman.text = '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n'
    def (xrc, xout) = aaptRun([aapt, "package", "-f", "-x", "-M", xman.path, "-S", xres.parentFile.path, "-F", extraApk.path])
    if (xrc != 0) throw new IllegalStateException("aapt (framework extras) failed: ${xout}")
    extraStamp.text = extraSig
    log.info("android: ${newer.size()} framework attrs newer than ${frameworkRes} added from ${androidAll.name}; " +
             "${otherType.size()} in type 0x${otherType ? Integer.toHexString((otherType.values()[0] >> 16) & 0xff) : ''} left out: ${otherType.keySet().sort()}")
}

// AAR res dirs (aapt2-only syntax rewritten for aapt v1)
def resDirs = []
libs.each { l ->
    def res = new File(l.dir, "res")
    if (!res.isDirectory() || !res.list()) return
    def filtered = new File(androidDir, "res/${l.artifact.groupId}/${l.artifact.artifactId}")
    filtered.deleteDir(); filtered.mkdirs()
    res.eachDir { d ->
        def dest = new File(filtered, d.name); dest.mkdirs()
        d.eachFile { f ->
            def out = new File(dest, f.name)
            if (d.name.startsWith("values") && f.name.endsWith(".xml")) {
                // aapt2-only shorthand that aapt (v1) rejects: <id name="x"/> -> <item name="x" type="id"/>;
                // a format on a framework attr inside a styleable is a redefinition to aapt v1: dropped
                out.text = f.getText("UTF-8").replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item name="$1" type="id"/>')
                        .replaceAll(/<attr format="[^"]*" name="(android:[^"]+)"/, '<attr name="$1"')
            } else if (f.name.endsWith(".xml")) {
                // aapt2 accepts @id/x before the @+id/x that defines it; aapt v1 needs @+id there
                out.text = f.getText("UTF-8").replace('"@id/', '"@+id/')
            } else {
                java.nio.file.Files.copy(f.toPath(), out.toPath())
            }
        }
    }
    resDirs << filtered
}

rDir.mkdirs()
def apk = new File(androidDir, "resources.ap_")
def cmd = [aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest.path, "-I", extraApk.path, "-I", frameworkRes, "-F", apk.path, "-J", rDir.path,
           "--output-text-symbols", androidDir.path]
// assets: the app's, then each AAR's (e.g. threetenabp's time-zone data), merged into one -A dir (the app's win)
def assets = new File(androidDir, "assets"); assets.deleteDir(); assets.mkdirs()
([new File(basedir, "src/main/assets")] + libs.collect { new File(it.dir, "assets") }).findAll { it.isDirectory() }.each { a ->
    a.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        def out = new File(assets, a.toPath().relativize(f.toPath()).toString())
        if (!out.exists()) { out.parentFile.mkdirs(); java.nio.file.Files.copy(f.toPath(), out.toPath()) }
    }
}
cmd += ["-A", assets.path]
if (appRes.isDirectory()) cmd += ["-S", appRes.path]      // first -S wins over later ones
resDirs.each { cmd += ["-S", it.path] }
def (rc, out) = aaptRun(cmd)
// expected noise from the two "android" packages (framework-extra.apk + framework-res.apk) is dropped
def noise = ~/ResourceType W .*(entry count inconsistent|is beyond type entryCount|larger than entry count)/
def shown = out.readLines().findAll { it.trim() && !(it =~ noise) }
if (shown) log.info("aapt: " + shown.join("\n"))
if (rc != 0) throw new IllegalStateException("aapt failed (${rc}); command: ${cmd.join(' ')}")

// R.txt of the merged table -> R class for each AAR package (only the symbols the AAR's own R.txt lists)
def merged = [:]
new File(androidDir, "R.txt").eachLine { line ->
    def m = line =~ /^(int\[\]|int) (\w+) (\w+) (.*)$/
    if (m.find()) merged["${m.group(2)} ${m.group(3)}".toString()] = [m.group(1), m.group(4)]
}
def missing = []
libs.findAll { it.pkg && it.pkg != appPackage }.groupBy { it.pkg }.each { pkg, ls ->
    def byType = new TreeMap<String, Map<String, List>>()
    ls.each { l ->
        def rtxt = new File(l.dir, "R.txt")
        if (!rtxt.exists()) return
        rtxt.eachLine { line ->
            def m = line =~ /^(int\[\]|int) (\w+) (\w+) (.*)$/
            if (!m.find()) return
            def v = merged["${m.group(2)} ${m.group(3)}".toString()]
            if (v == null) { missing << "${pkg}.R.${m.group(2)}.${m.group(3)}"; v = [m.group(1), m.group(1) == 'int' ? '0' : '{ }'] }
            byType.computeIfAbsent(m.group(2)) { new TreeMap() }[m.group(3)] = v
        }
    }
    if (byType.isEmpty()) return
    def sb = new StringBuilder("/* generated by tools/android.groovy from aapt R.txt */\npackage ${pkg};\n\npublic final class R {\n  private R() {}\n")
    byType.each { type, fields ->
        // a hand-written <pkg>/R$<type>.java in src/main/java wins (keeps its numeric ids); don't emit a twin
        def own = new File(basedir, "src/main/java/" + pkg.replace('.', '/') + "/R\$${type}.java")
        if (own.exists()) { log.info("android: ${pkg}.R.${type} comes from ${own}, not generated"); return }
        sb << "  public static final class ${type} {\n    private ${type}() {}\n"
        fields.each { name, v -> sb << "    public static final ${v[0]} ${name} = ${v[1]};\n" }
        sb << "  }\n"
    }
    sb << "}\n"
    def f = new File(rDir, pkg.replace('.', '/') + "/R.java")
    f.parentFile.mkdirs(); f.text = sb.toString()
}
// packages that the code names as the app's own R (e.g. a former module's namespace) get a copy of it
def appR = new File(rDir, appPackage.replace('.', '/') + "/R.java").text
(props['android.extra.rpackages'] ?: '').split(',')*.trim().findAll { it }.each { pkg ->
    def f = new File(rDir, pkg.replace('.', '/') + "/R.java")
    f.parentFile.mkdirs(); f.text = appR.replaceFirst(/package\s+[\w.]+;/, "package ${pkg};")
}
if (missing) log.warn("android: ${missing.size()} R symbols of AARs are not in the linked table (set to 0 / empty): ${missing.join(', ')}")
project.addCompileSourceRoot(rDir.path)

// ---------------------------------------------------------------- 3. Robolectric build-system API
def trDir = new File(target, "generated-test-resources/robolectric")
def cfg = new File(trDir, "com/android/tools/test_config.properties")
cfg.parentFile.mkdirs()
def p = new Properties()
p.setProperty("android_merged_manifest", manifest.absolutePath)
p.setProperty("android_resource_apk", apk.absolutePath)
p.setProperty("android_custom_package", appPackage)
cfg.withWriter { p.store(it, "generated by tools/android.groovy") }
def r = new Resource(); r.setDirectory(trDir.path)
project.addTestResource(r)
log.info("android: resources + R classes in ${System.currentTimeMillis() - t0} ms")
