#!/usr/bin/perl
# Stand-in for ViennaRNA's relplot.pl; it computes no reliability. relplot.pl SS DP prints the
# structure page SS.
use strict;
use warnings;

open my $in, '<', $ARGV[0] or die "$ARGV[0]: $!\n";
print while <$in>;
