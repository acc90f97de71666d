#!/bin/sh
# Starts the stand-in for the network services the program calls (NCBI BLAST, Entrez, dbSNP,
# a local wwwblast server and the fold servers) on 127.0.0.1, answering from STORE_DIR
# (STORE_DIR/blast/*.fa, STORE_DIR/genbank/*.gb, STORE_DIR/snp/ssN.* and rsN.*).
# Point the program at it as its HTTP proxy: Internet settings proxy 127.0.0.1 and PORT, or
# java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT ...
# Needs the build (target/classes) and Debian's ncbi-blast+.
# usage: stubs/netservices/run.sh STORE_DIR [PORT]
here=$(cd "$(dirname "$0")/../.." && pwd)
exec java -cp "$here/target/classes" netservices.StandInServer --store "${1:?usage: run.sh STORE_DIR [PORT]}" --port "${2:-8089}"
