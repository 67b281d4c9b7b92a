/*
 * Turns the AAR dependencies and the app's res folder into a linked resources.apk, R sources and a
 * Robolectric config by running aapt2 as child processes. Each AAR is extracted once into
 * TARGET/aar/NAME, its jars are merged into TARGET/classes and its API 30+ folders are pruned,
 * then its res is compiled to a flat zip that is added as a -R input. The app's res is compiled
 * last, and a single link runs once all inputs are known. Work whose output already exists is
 * skipped on reruns, except app.zip, which is rebuilt each time.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step run by the pom (java build/Unpack.java TARGET_DIR): unpacks the AARs that
 * maven-dependency-plugin copied to TARGET/aars, puts their classes into TARGET/classes,
 * compiles their resources and the app's with Debian's aapt2, links them into
 * TARGET/resources.apk with the R classes in TARGET/generated-sources/r, and writes the
 * test_config.properties that tells Robolectric where the manifest and the resources are.
 */
public class Unpack {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * aapt2 writes an R class for each of these packages as well as the app's own, so library code
     * that refers to its own R finds the linked ids; the list is colon-separated, as
     * --extra-packages takes it.
     */
    static final String EXTRA_PACKAGES = String.join(":", "androidx.appcompat", "androidx.appcompat.resources",
            "androidx.constraintlayout.widget", "androidx.coordinatorlayout", "androidx.core", "androidx.fragment",
            "androidx.lifecycle.runtime", "androidx.lifecycle.viewmodel", "androidx.recyclerview", "androidx.savedstate",
            "androidx.transition", "androidx.viewpager2", "com.bumptech.glide", "com.google.android.gms.base",
            "com.google.android.gms.common", "com.google.android.material");
    /**
     * The whole folder name must match, so values-v31 yields 31 but values-v31-land is not
     * matched.
     */
    static final Pattern NEW_API_FOLDER = Pattern.compile(".*-v(\\d+)");

    public static void main(String[] args) throws Exception {
        // Absolute paths keep the aapt2 arguments and the paths written into the properties file
        // independent of the working directory.
        Path target = Paths.get(args[0]).toAbsolutePath();
        Path base = Paths.get("").toAbsolutePath();
        Path classes = target.resolve("classes"), flat = target.resolve("flat");
        Files.createDirectories(classes);
        Files.createDirectories(flat);
        // The command grows as inputs are found; the -R overlays are added in order, with the
        // app's zip last so that its resources override the libraries' ones.
        List<String> link = new ArrayList<>(List.of("aapt2", "link", "--auto-add-overlay",
                "--manifest", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK));
        // TARGET/aars must exist, since listFiles returns null otherwise. Sorting by file name
        // fixes the AAR order, and with it the -R order and which copy of a duplicate class
        // survives.
        File[] aars = target.resolve("aars").toFile().listFiles((d, n) -> n.endsWith(".aar"));
        Arrays.sort(aars);
        for (File aar : aars) {
            String name = aar.getName().replaceAll("\\.aar$", "");
            Path dir = target.resolve("aar").resolve(name);
            // An existing directory means an earlier run already unpacked this AAR, so its jars
            // and pruning are not redone; deleting TARGET/aar forces them again.
            if (!Files.isDirectory(dir)) {
                unzip(aar.toPath(), dir);
                for (File jar : jars(dir)) unzip(jar.toPath(), classes);
                dropNewApiResources(dir.resolve("res"));
            }
            Path zip = flat.resolve(name + ".zip");
            if (Files.isDirectory(dir.resolve("res")) && !Files.exists(zip)) {
                run("aapt2", "compile", "--dir", dir.resolve("res").toString(), "-o", zip.toString());
            }
            if (Files.exists(zip)) link.addAll(List.of("-R", zip.toString()));
        }
        Path appZip = flat.resolve("app.zip");
        // Deleted first so the app's resources are compiled afresh on every run, unlike the cached
        // AAR zips.
        Files.deleteIfExists(appZip);
        run("aapt2", "compile", "--dir", base.resolve("src/main/res").toString(), "-o", appZip.toString());
        link.addAll(List.of("-R", appZip.toString(), "--stable-ids", base.resolve("src/main/stable-ids.txt").toString(),
                "--extra-packages", EXTRA_PACKAGES, "--java", target.resolve("generated-sources/r").toString(),
                "-o", target.resolve("resources.apk").toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            link.addAll(List.of("-A", base.resolve("src/main/assets").toString()));
        }
        run(link.toArray(new String[0]));

        // Robolectric reads this file from the test classpath at
        // com/android/tools/test_config.properties, which is why it goes under test-classes.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.apk") + "\n"
                + "android_custom_package=com.apps.tonysed.elasticity\n");
    }

    static List<File> jars(Path dir) {
        List<File> jars = new ArrayList<>();
        File classesJar = dir.resolve("classes.jar").toFile();
        if (classesJar.exists()) jars.add(classesJar);
        File[] libs = dir.resolve("libs").toFile().listFiles((d, n) -> n.endsWith(".jar"));
        if (libs != null) jars.addAll(Arrays.asList(libs));
        return jars;
    }

    /** The framework here is API 29: resources for API 30 and newer name attributes it lacks. */
    static void dropNewApiResources(Path res) throws IOException {
        // Null when the AAR has no res folder, and then nothing is pruned.
        File[] folders = res.toFile().listFiles(File::isDirectory);
        if (folders == null) return;
        for (File folder : folders) {
            Matcher m = NEW_API_FOLDER.matcher(folder.getName());
            // For example, values-v30 and drawable-v31 are removed, while values-v29 and plain
            // values are kept.
            if (m.matches() && Integer.parseInt(m.group(1)) >= 30) {
                try (var walk = Files.walk(folder.toPath())) {
                    // Reverse order deletes files before their folders, because a directory must
                    // be empty before it can be deleted.
                    walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                }
            }
        }
    }

    static void unzip(Path zip, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path p = out.resolve(e.getName()).normalize();
                // Normalizing and then checking the prefix skips entries such as ../x that would
                // land outside out; module-info.class entries are not copied into the merged
                // output.
                if (!p.startsWith(out) || e.getName().endsWith("module-info.class")) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(p);
                } else {
                    Files.createDirectories(p.getParent());
                    // A later jar overwrites a class at the same path from an earlier one, so
                    // among the sorted AARs the last one wins.
                    Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).inheritIO().start();
        // inheritIO sends aapt2's messages to the build log; a non-zero exit stops the whole build
        // with the failing command line.
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", command));
    }
}
