/*
 * Prepares the Android inputs for the build. It reads two lists of AAR paths, unzips each AAR into
 * its own numbered directory under work/main or work/test, and copies the contents of their jars
 * into the given class directories. It then runs aapt once over the main AARs. A stamp file in
 * each unpack directory holds the AAR list; when it still matches and the classes directory
 * exists, unzipping is skipped, but the directories are still returned so aapt sees every AAR's
 * res and manifest. All steps read their settings from the shared map a, which main fills first.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build helper run by Maven (exec plugin, generate-sources) as a single-file Java program: unpacks
 * the resolved AARs, puts their classes on the class paths, then runs aapt to make R.java for the
 * app and every library package, and the resource APK that Robolectric reads. Args: key=value, as
 * pom.xml passes them (aars= testAars= work= classes= ... [aapt=] [packages=extra:own:packages]).
 */
public class AndroidPrep {
    /**
     * Filled by main before unpack or aapt read it; if a key is given twice, the later value wins.
     */
    static Map<String, String> a = new HashMap<>();

    public static void main(String[] args) throws Exception {
        for (String s : args) {
            // Each argument must contain '='. The split is at the first one, so a value may itself
            // hold '='.
            int i = s.indexOf('=');
            a.put(s.substring(0, i), s.substring(i + 1));
        }
        Path work = Paths.get(a.get("work"));
        // Only the main AARs' directories go on to aapt; the test AARs only add classes.
        List<Path> main = unpack(read(a.get("aars")), work.resolve("main"), Paths.get(a.get("classes")));
        unpack(read(a.get("testAars")), work.resolve("test"), Paths.get(a.get("testClasses")));
        aapt(main);
    }

    static List<String> read(String file) throws IOException {
        Path p = Paths.get(file);
        List<String> out = new ArrayList<>();
        // A missing list file means no AARs, not an error.
        if (!Files.exists(p)) return out;
        // The whole file is one list split on the platform path separator; blank pieces are
        // dropped.
        for (String s : new String(Files.readAllBytes(p), "UTF-8").trim().split(File.pathSeparator)) {
            if (!s.trim().isEmpty()) out.add(s.trim());
        }
        return out;
    }

    /** Unzips each AAR to dir/NN-name (the index keeps same-named AARs apart); jars go into classes. */
    static List<Path> unpack(List<String> aars, Path dir, Path classes) throws IOException {
        List<Path> dirs = new ArrayList<>();
        // The stamp is the ordered AAR list, so any change in content or order forces a full
        // unpack, as does a deleted classes directory.
        String stamp = String.join("\n", aars);
        Path stampFile = dir.resolve("stamp");
        boolean fresh = Files.exists(stampFile) && new String(Files.readAllBytes(stampFile), "UTF-8").equals(stamp)
                && Files.exists(classes);
        for (int i = 0; i < aars.size(); i++) {
            Path aar = Paths.get(aars.get(i));
            // For example, /repo/foo-1.0.aar at index 3 becomes dir/03-foo-1.0.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path out = dir.resolve(String.format("%02d-%s", i, name));
            dirs.add(out);
            // When up to date, the directory is still listed for aapt but nothing is unzipped.
            if (fresh) continue;
            unzip(aar, out);
            List<Path> jars = new ArrayList<>();
            if (Files.exists(out.resolve("classes.jar"))) jars.add(out.resolve("classes.jar"));
            Path libs = out.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (DirectoryStream<Path> ds = Files.newDirectoryStream(libs, "*.jar")) {
                    for (Path j : ds) jars.add(j);
                }
            }
            // Jar contents go flat into one classes directory, so a later AAR's file overwrites an
            // earlier one at the same path.
            for (Path j : jars) unzip(j, classes);
        }
        // The stamp is written only after every unzip has succeeded, so a run that fails unpacks
        // everything again next time.
        if (!fresh) {
            Files.createDirectories(dir);
            Files.write(stampFile, stamp.getBytes("UTF-8"));
        }
        return dirs;
    }

    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            ZipEntry e;
            while ((e = in.getNextEntry()) != null) {
                Path t = to.resolve(e.getName()).normalize();
                // Entries whose normalized path leaves the target, such as ../x, are skipped.
                // META-INF entries are dropped too, so jar manifests and signature files are not
                // merged into the class directory.
                if (!t.startsWith(to) || e.getName().startsWith("META-INF/")) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(t);
                } else {
                    // The parent is created because a zip need not list a directory entry before
                    // the files inside it.
                    Files.createDirectories(t.getParent());
                    Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void aapt(List<Path> aars) throws Exception {
        Path framework = Paths.get(a.get("framework"));
        if (!Files.exists(framework)) {
            throw new IllegalStateException(framework + " is missing: apt-get install aapt android-framework-res");
        }
        // -f overwrites the output, -m writes R.java into package directories under gen, and
        // --auto-add-overlay lets library resources add new names instead of only overriding
        // existing ones.
        List<String> cmd = new ArrayList<>(Arrays.asList(a.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
                "--auto-add-overlay", "--no-version-vectors", "-M", a.get("manifest"), "-I", framework.toString(),
                "-J", a.get("gen"), "-F", a.get("apk")));
        Set<String> packages = new LinkedHashSet<>();
        // Packages given as arguments come first; the LinkedHashSet keeps that order and drops a
        // package found again in an AAR manifest.
        if (a.containsKey("packages")) packages.addAll(Arrays.asList(a.get("packages").split(":")));
        Path res = Paths.get(a.get("res"));
        if (Files.isDirectory(res)) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        Pattern pkg = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"");
        for (Path d : aars) {
            Path r = d.resolve("res");
            Path rtxt = d.resolve("R.txt");
            boolean hasRes = false;
            // An empty res directory is not passed with -S.
            if (Files.isDirectory(r)) {
                try (DirectoryStream<Path> ds = Files.newDirectoryStream(r)) {
                    hasRes = ds.iterator().hasNext();
                }
            }
            if (hasRes) {
                cmd.add("-S");
                cmd.add(r.toString());
            }
            // A library with no resources but a non-empty R.txt still gets an R class in its own
            // package.
            if (hasRes || (Files.exists(rtxt) && Files.size(rtxt) > 0)) {
                // Takes the first package="..." in the manifest; for example, package = "a.b" adds
                // a.b.
                Matcher m = pkg.matcher(new String(Files.readAllBytes(d.resolve("AndroidManifest.xml")), "UTF-8"));
                if (m.find()) packages.add(m.group(1));
            }
        }
        Path assets = Paths.get(a.get("assets"));
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            cmd.add(String.join(":", packages));
        }
        Files.createDirectories(Paths.get(a.get("gen")));
        // aapt's output goes straight to the build console, and a non-zero exit stops the build,
        // showing the full command.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) throw new IllegalStateException("aapt failed (" + rc + "): " + String.join(" ", cmd));
    }
}
