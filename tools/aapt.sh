#!/bin/bash
# Run by antrun (generate-sources). Unzips target/aar-files/*.aar -> target/aar/<name>/ (aar-test likewise), then
# Debian's aapt (API 29) -> target/aapt/resources.ap_ + R.java (app; per AAR package from its R.txt, same ids).
set -euo pipefail
cd "$(dirname "$0")/.."
PKG=meta.uemapp.gfy FW=/usr/share/android-framework-res/framework-res.apk
OUT=target/aapt GEN=target/generated-sources/r
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "aapt.sh: apt-get install aapt android-framework-res" >&2; exit 1; }
if [ -f $OUT/stamp ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml target/aar-files \
     target/aar-test-files "$0" -newer $OUT/stamp -print -quit 2>/dev/null)" ]; then echo "aapt.sh: up to date"; exit 0; fi
unpack() {
  mkdir -p target/$1
  for f in target/$1-files/*.aar; do
    [ -e "$f" ] || continue; d=target/$1/$(basename "$f" .aar)
    [ -d "$d" ] && [ "$d" -nt "$f" ] && continue
    rm -rf "$d"; mkdir -p "$d"
    if command -v unzip >/dev/null; then unzip -qo "$f" -d "$d"; else (cd "$d" && jar xf "../../../$f"); fi
  done
}
unpack aar; unpack aar-test
S=(-S src/main/res)
for d in target/aar/*/; do
  d=${d%/}; [ -d $d/res ] || continue
  # Make recent AAR res digestible for aapt 10 (idempotent):
  # a) -v30+ folders use platform symbols API-29 aapt lacks (material: dynamic colours): drop them
  find $d/res -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?' -exec rm -rf {} +
  # b) core >= 1.7: <attr name="android:lStar"/> (API 31): drop (R field aliased below); c) aapt2-only
  #    syntax: <id name=x/>, format= on an android: attr, <dimen>30%</dimen>, "@id/x" declared in another file
  find $d/res -name '*.xml' -path '*/values*' -exec sed -i -E -e '/<attr name="android:lStar"\/>/d' \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  find $d/res -name '*.xml' -path '*/layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  # d) material >= 1.7: aapt2 <macro>: inline each @macro/x, drop the definitions
  if grep -q '<macro ' $d/res/values/values.xml 2>/dev/null; then
    perl -e 'my ($v, @fs) = @ARGV; local $/; open my $f, "<", $v or die; my %m = <$f> =~ /<macro name="([^"]+)">(.*?)<\/macro>/gs;
      for my $x (@fs) { open my $h, "<", $x or die; my $s = <$h>; my $o = $s;
        $s =~ s/^[ \t]*<macro name="[^"]+">.*?<\/macro>[ \t]*\n//gms;
        1 while $s =~ s/\@macro\/([\w.]+)/exists $m{$1} ? $m{$1} : die "macro $1\n"/ge;
        if ($s ne $o) { open $h, ">", $x or die; print $h $s } }' \
      $d/res/values/values.xml $(grep -rl -e '@macro/' -e '<macro ' $d/res)
  fi
  S+=(-S $d/res)
done
rm -rf $GEN; mkdir -p $GEN $OUT
# First -S wins (app first); --auto-add-overlay adds what only later dirs define; no --non-constant-id: final ids
A=(); [ -d src/main/assets ] && A=(-A src/main/assets)   # the app's assets (web layer message page)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW "${S[@]}" "${A[@]}" \
  -J $GEN --output-text-symbols $OUT -F $OUT/resources.ap_
perl -MFile::Path=make_path - $OUT/R.txt $GEN $PKG target/aar/*/ <<'PERL'
my ($appR, $gen, $app, @libs) = @ARGV; my (%v, %syms, $miss);
open my $a, '<', $appR or die; while (<$a>) { $v{"$2 $3"} = $4 if /^(int(?:\[\])?) (\w+) (\w+) (.*?)\s*$/ }
for my $d (@libs) {
  next unless -s "$d/R.txt" and open my $m, '<', "$d/AndroidManifest.xml";
  my ($pkg) = join('', <$m>) =~ /package="([^"]+)"/; next if !$pkg or $pkg eq $app;
  open my $r, '<', "$d/R.txt" or die;
  while (<$r>) {
    my ($jt, $t, $n) = /^(int(?:\[\])?) (\w+) (\w+)/ or next;
    my $val = $v{"$t $n"};
    $val = $v{"$t $1_$2"} if !defined $val && $n =~ /^(\w+)_android_(\w+)$/;   # b) android:lStar -> lStar
    if (!defined $val) { $miss++; $val = $jt eq 'int' ? '0' : '{}' }            # a) dropped v31 colours
    $syms{$pkg}{$t}{$n} = "$jt $n = $val";
  }
}
for my $pkg (sort keys %syms) {
  (my $dir = $pkg) =~ tr{.}{/}; $dir = "$gen/$dir"; make_path($dir); open my $o, '>', "$dir/R.java" or die;
  print $o "package $pkg;\n\npublic final class R {\n";
  for my $t (sort keys %{$syms{$pkg}}) {
    print $o "  public static final class $t {\n";
    print $o "    public static final $syms{$pkg}{$t}{$_};\n" for sort keys %{$syms{$pkg}{$t}};
    print $o "  }\n";
  }
  print $o "}\n";
}
printf "aapt.sh: R.java for %s + %d AAR packages (%d symbols absent, set to 0)\n", $app, scalar(keys %syms), $miss // 0;
PERL
# R of the app's other own packages (meta.uemapp.auth, meta.uemapp.common): the app's ids of the names they use
for P in meta.uemapp.auth meta.uemapp.common; do
  D=src/main/java/${P//.//}; mkdir -p $GEN/${P//.//}
  perl -e 'my ($r, $p, $out) = @ARGV; my %v; open my $a, "<", $r or die;
    while (<$a>) { $v{"$2.$3"} = $4 if /^(int) (\w+) (\w+) (.*?)\s*$/ }
    my %t; while (<STDIN>) { chomp; my (undef, $t, $n) = split /\./; die "aapt.sh: $p uses R.$t.$n, absent\n" unless defined $v{"$t.$n"}; $t{$t}{$n} = $v{"$t.$n"} }
    open my $o, ">", $out or die; print $o "package $p;\n\npublic final class R {\n";
    for my $t (sort keys %t) { print $o "  public static final class $t {\n"; print $o "    public static final int $_ = $t{$t}{$_};\n" for sort keys %{$t{$t}}; print $o "  }\n" }
    print $o "}\n";' $OUT/R.txt $P $GEN/${P//.//}/R.java < <(grep -rhoE '\bR\.[a-z]+\.[A-Za-z0-9_]+' $D | sort -u)
done
touch $OUT/stamp
