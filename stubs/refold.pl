#!/usr/bin/perl
# Stand-in for ViennaRNA's refold.pl; it folds nothing. refold.pl ALN ALIFOLD prints, for each
# sequence of the Clustal alignment ALN, its name, the sequence without gaps, and the consensus
# structure from the second line of ALIFOLD without that sequence's gap columns.
use strict;
use warnings;
use FindBin;
use lib $FindBin::Bin;
use Standin;

my ($aln_file, $alifold) = @ARGV;
open my $aln, '<', $aln_file or die "$aln_file: $!\n";
open my $fold, '<', $alifold or die "$alifold: $!\n";
<$fold>;
my ($struct) = split ' ', (<$fold> // '');
die "refold.pl: no structure in $alifold\n" unless defined $struct;
for my $entry (Standin::read_clustal($aln)) {
	my ($name, $s) = @$entry;
	my ($seq, $str) = ('', '');
	for my $i (0 .. length($s) - 1) {
		next if substr($s, $i, 1) eq '-';
		$seq .= substr($s, $i, 1);
		$str .= substr($struct, $i, 1);
	}
	print ">$name\n$seq\n$str\n";
}
