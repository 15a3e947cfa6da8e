#!/usr/bin/env bash
# Run by Maven in generate-sources, after the AARs are copied into target/aar: puts every AAR's
# classes into target/classes, rewrites uCrop (made for the old support library) to androidx as
# Gradle's Jetifier does, merges the app's and every library's resources with Debian's aapt 1
# into target/resources.ap_ and the R classes, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target

jetify() {
    local J=$T/jetifier
    if [ ! -f "$J/cp.txt" ]; then
        mkdir -p "$J"
        cat > "$J/pom.xml" <<POM
<project><modelVersion>4.0.0</modelVersion><groupId>local</groupId><artifactId>jetifier</artifactId><version>1</version>
<dependencies><dependency><groupId>com.android.tools.build.jetifier</groupId><artifactId>jetifier-processor</artifactId><version>1.0.0-beta10</version></dependency></dependencies></project>
POM
        cat > "$J/Jetify.java" <<JAVA
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) {
        Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, true, null)
                .transform2(Set.of(new FileMapping(new File(args[0]), new File(args[1]))), true, false);
    }
}
JAVA
        mvn -q -B -f "$J/pom.xml" dependency:build-classpath -Dmdep.outputFile="$J/cp.txt"
    fi
    java -cp "$(cat "$J/cp.txt")" "$J/Jetify.java" "$1" "$2"
}

res=() packages=()
for aar in "$T"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    d=$T/unpacked/$name
    if [ ! -f "$d.done" ]; then
        if [[ $name == ucrop-* ]]; then
            jetify "$aar" "$T/jetifier/$name.aar"
            aar=$T/jetifier/$name.aar
        fi
        mkdir -p "$d" "$T/classes"
        unzip -qo "$aar" -d "$d"
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes" -x 'META-INF/*'
        done
        # aapt 1 does not know aapt2's <id name="x"/> shorthand.
        [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' \
            -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
        touch "$d.done"
    fi
    [ -d "$d/res" ] && res+=(-S "$d/res")
    [ -s "$d/R.txt" ] && packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done

mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A src/main/assets \
    -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.dalsalix.vampireyourself
PROPS
