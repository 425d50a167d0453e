# Stand-in helpers for the ViennaRNA stand-ins in this folder (RNAalifold, refold.pl, RNAfold,
# relplot.pl): they read and write the files that the viewer's Ctrl-click expects and fold nothing.
package Standin;
use strict;
use warnings;

# Reads a Clustal alignment from a file handle: a list of [name, aligned sequence], in order.
sub read_clustal {
	my ($fh) = @_;
	my (@names, %seq);
	while (my $line = <$fh>) {
		next if $line =~ /^CLUSTAL/ || $line =~ /^\s/;
		my ($name, $s) = split ' ', $line;
		next unless defined $s;
		push @names, $name unless exists $seq{$name};
		$seq{$name} .= $s;
	}
	return map { [$_, $seq{$_}] } @names;
}

# The file name the viewer looks for: the first 12 characters, with / . - turned into _.
sub file_name {
	my $n = substr($_[0], 0, 12);
	$n =~ tr{/.-}{___};
	return $n;
}

# A small PostScript page that shows the given lines.
sub ps_page {
	my @lines = @_;
	my $w = 40;
	for (@lines) { $w = 12 * length($_) + 40 if 12 * length($_) + 40 > $w }
	my $h = 30 * @lines + 30;
	my $ps = "%!PS-Adobe-3.0\n%%BoundingBox: 0 0 $w $h\n%%HiResBoundingBox: 0 0 $w $h\n/Courier findfont 20 scalefont setfont\n";
	my $y = $h;
	for my $l (@lines) {
		$y -= 30;
		(my $t = $l) =~ s/([()\\])/\\$1/g;
		$ps .= "20 $y moveto ($t) show\n";
	}
	return $ps . "showpage\n";
}

sub write_file {
	my ($path, $text) = @_;
	open my $out, '>', $path or die "$path: $!\n";
	print $out $text;
	close $out;
}

1;
