/*
 * Trims an mp4 by reading its box tree and sample tables directly, then writing a new file that
 * keeps only the samples in a time range. trimVideo scans the top-level boxes, parses moov into
 * Box objects and builds one Track per trak. It moves the start back to a video sync sample and
 * lets every Track select its half-open sample range. buildMoov then rewrites moov with new tables
 * and durations. It runs once to measure the moov size and once with the real mdat offset. The
 * kept sample bytes are then copied track by track into one mdat, in the order the chunk offsets
 * assume.
 */
package cn.milalia.recorder;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

/**
 * 视频剪辑：把一段mp4中两个时间点之间的部分写成新的mp4。
 *
 * Why not MediaExtractor/MediaMuxer: under Robolectric (the JVM the project's tests run on) the
 * MediaExtractor shadow does not read files at all (it only returns tracks a test registers, and
 * has no sample times or seeking) and the MediaMuxer shadow writes raw sample bytes, not an mp4.
 * So the trim is done at byte level on the clip format the SDK keeps (ISO base media / mp4 with
 * one moov box and its samples in mdat): the sample tables of every track are read, the samples
 * between the two times are kept (video from the last sync sample at or before the start), and a
 * new file ftyp + moov + mdat is written with rebuilt sample tables and durations. Edit lists and
 * sample groups are dropped. This works the same on a device and on the JVM.
 */
public class MediaEditor {
	/**
	 * Four-character box types packed into big-endian ints by type(), so they compare directly
	 * with the int read from a box header.
	 */
	private static final int FTYP = type("ftyp"), MOOV = type("moov"), TRAK = type("trak"), MDIA = type("mdia"),
			MINF = type("minf"), STBL = type("stbl"), MVHD = type("mvhd"), TKHD = type("tkhd"), MDHD = type("mdhd"),
			EDTS = type("edts"), STTS = type("stts"), CTTS = type("ctts"), STSS = type("stss"), STSC = type("stsc"),
			STSZ = type("stsz"), STCO = type("stco"), CO64 = type("co64"), SBGP = type("sbgp"), SGPD = type("sgpd"),
			SDTP = type("sdtp"), STZ2 = type("stz2"), MDAT = type("mdat");

	private String libDir;
	private String dataDir;

	/** nativeLibDir: the app's library folder; dataDir: the recorder's folder */
	public void init(String nativeLibDir, String dataDir) {
		this.libDir = nativeLibDir;
		this.dataDir = dataDir;
	}

	/** 把srcPath中startSec到endSec（秒）的部分写到destPath；失败时不留下destPath */
	public void trimVideo(String srcPath, String destPath, int startSec, int endSec) throws IOException {
		// A zero-length, reversed or negative range is rejected before the source is opened; for
		// example 5 to 5 throws.
		if (endSec <= startSec || startSec < 0) {
			throw new IOException("empty trim range " + startSec + "-" + endSec);
		}
		File dest = new File(destPath);
		RandomAccessFile in = new RandomAccessFile(srcPath, "r");
		try {
			byte[] ftyp = null;
			Box moov = null;
			long pos = 0;
			long len = in.length();
			// Walks the top-level boxes by their sizes; only ftyp and moov are read into memory,
			// and mdat and every other box are skipped.
			while (pos + 8 <= len) {
				in.seek(pos);
				long size = in.readInt() & 0xffffffffL;
				int type = in.readInt();
				int hdr = 8;
				// A size of 1 means a 64-bit size follows the type, making the header 16 bytes; a
				// size of 0 means the box runs to the end of the file.
				if (size == 1) {
					size = in.readLong();
					hdr = 16;
				} else if (size == 0) {
					size = len - pos;
				}
				// A size smaller than its own header, or one running past the end of the file,
				// stops the scan instead of looping or reading out of range.
				if (size < hdr || pos + size > len) {
					throw new IOException("broken box at " + pos);
				}
				if (type == FTYP || type == MOOV) {
					byte[] data = new byte[(int) size];
					in.seek(pos);
					in.readFully(data);
					if (type == FTYP) {
						ftyp = data;
					} else {
						moov = Box.parse(data, 0, data.length);
					}
				}
				pos += size;
			}
			if (moov == null) {
				throw new IOException("no moov box in " + srcPath);
			}

			Box mvhd = moov.child(MVHD);
			// The movie timescale converts each track's kept duration into mvhd and tkhd units.
			long movieScale = readTimescale(mvhd);
			ArrayList<Track> tracks = new ArrayList<Track>();
			// Tracks are added in the order their trak boxes appear; buildMoov relies on this
			// order when it takes tracks by index.
			for (Box b : moov.children) {
				if (b.type == TRAK) {
					tracks.add(new Track(b));
				}
			}
			// the real start: the last sync sample of the (first) video track at or before startSec
			double start = startSec;
			// Only the first track with a sync table decides the start; tracks without stss then
			// start at the same moment, measured in their own timescale.
			for (Track t : tracks) {
				if (t.sync != null) {
					start = t.syncStart(startSec);
					break;
				}
			}
			// The trim fails only if no track keeps any sample; a track with an empty range still
			// gets empty tables.
			boolean any = false;
			for (Track t : tracks) {
				t.select(start, endSec);
				any |= t.last > t.first;
			}
			if (!any) {
				throw new IOException("no samples between " + startSec + " and " + endSec);
			}

			int ftypLen = ftyp == null ? 0 : ftyp.length;
			// The moov is first built with offset 0 only to learn its length: chunk offsets are
			// fixed 4-byte fields, so the real offsets do not change the size. With a 32-byte ftyp
			// and a 2000-byte moov, the samples start at 32 + 2000 + 8 = 2040, just after the mdat
			// header.
			int moovLen = buildMoov(moov, tracks, movieScale, 0).length;
			long dataStart = ftypLen + moovLen + 8;
			long dataLen = 0;
			for (Track t : tracks) {
				dataLen += t.selectedBytes();
			}
			// Chunk offsets and the mdat size are written as 32-bit values, so the end of the
			// sample data must stay within 0xffffffff.
			if (dataStart + dataLen > 0xffffffffL) {
				throw new IOException("clip too large");
			}
			byte[] newMoov = buildMoov(moov, tracks, movieScale, dataStart);

			DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(dest)));
			try {
				if (ftyp != null) {
					out.write(ftyp);
				}
				out.write(newMoov);
				// The mdat header is 8 bytes of size and type, which is the 8 counted in
				// dataStart.
				out.writeInt((int) (8 + dataLen));
				out.writeInt(MDAT);
				// Samples are copied one at a time from their absolute source offsets; the buffer
				// grows only when a sample is larger than 64 KiB.
				byte[] buf = new byte[64 * 1024];
				for (Track t : tracks) {
					for (int i = t.first; i < t.last; i++) {
						if (buf.length < t.size[i]) {
							buf = new byte[t.size[i]];
						}
						in.seek(t.offset[i]);
						in.readFully(buf, 0, t.size[i]);
						out.write(buf, 0, t.size[i]);
					}
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			dest.delete();
			throw e;
		} catch (RuntimeException e) {
			dest.delete();
			throw new IOException("can not trim " + srcPath, e);
		} finally {
			in.close();
		}
	}

	/**
	 * Rebuilds moov from the parsed source. Each trak is rebuilt from its Track, with chunk
	 * offsets starting at the running offset. Other children are copied unchanged, and mvhd is
	 * written first, carrying the longest track duration in movieScale units.
	 */
	private static byte[] buildMoov(Box moov, ArrayList<Track> tracks, long movieScale, long dataStart)
			throws IOException {
		ByteArrayOutputStream payload = new ByteArrayOutputStream();
		long movieDuration = 0;
		long offset = dataStart;
		int ti = 0;
		for (Box b : moov.children) {
			if (b.type == TRAK) {
				Track t = tracks.get(ti++);
				// Converts kept media units to movie units. For example, 900000 units at media
				// timescale 90000 are 10 s, which becomes 10000 at movieScale 1000. A media
				// timescale of 0 gives 0 instead of dividing by zero.
				long trackDuration = t.mediaScale == 0 ? 0 : t.selectedDuration() * movieScale / t.mediaScale;
				movieDuration = Math.max(movieDuration, trackDuration);
				payload.write(t.build(offset, trackDuration));
				// Each track's samples follow the previous track's in mdat, in the same order
				// trimVideo copies them.
				offset += t.selectedBytes();
			} else if (b.type != MVHD) {
				payload.write(b.bytes());
			}
		}
		// mvhd goes first in the new moov even if it came later in the source.
		byte[] mvhd = moov.child(MVHD).bytes();
		writeDuration(mvhd, movieDuration);
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		all.write(mvhd);
		all.write(payload.toByteArray());
		return Box.wrap(MOOV, all.toByteArray());
	}

	/** timescale of mvhd/mdhd (version 0: after 2x4 bytes of times, version 1: after 2x8) */
	private static long readTimescale(Box fullBox) {
		byte[] d = fullBox.data;
		int p = fullBox.start + fullBox.hdr;
		// Version 0 places the timescale after version/flags and two 4-byte times, at p + 12;
		// version 1 uses 8-byte times, putting it at p + 20.
		int at = d[p] == 1 ? p + 4 + 16 : p + 4 + 8;
		return u32(d, at);
	}

	/** Patches the duration field of a copied mvhd, mdhd or tkhd box. */
	private static void writeDuration(byte[] box, long duration) {
		// The version byte follows the 8- or 16-byte header; the type is read from bytes 4 to 7 in
		// either case.
		int p = headerLength(box);
		boolean v1 = box[p] == 1;
		int type = (box[4] & 0xff) << 24 | (box[5] & 0xff) << 16 | (box[6] & 0xff) << 8 | (box[7] & 0xff);
		int at;
		if (type == TKHD) {
			// times, track id, reserved, then the duration
			at = v1 ? p + 4 + 16 + 8 : p + 4 + 8 + 8;
		} else {
			// times, timescale, then the duration
			at = v1 ? p + 4 + 16 + 4 : p + 4 + 8 + 4;
		}
		// Version 1 stores an 8-byte duration; version 0 has only 4 bytes, so a larger duration is
		// clamped to 0xffffffff.
		if (v1) {
			for (int i = 0; i < 8; i++) {
				box[at + i] = (byte) (duration >>> (56 - 8 * i));
			}
		} else {
			long d = Math.min(duration, 0xffffffffL);
			for (int i = 0; i < 4; i++) {
				box[at + i] = (byte) (d >>> (24 - 8 * i));
			}
		}
	}

	private static int headerLength(byte[] box) {
		// A size field of 1 means a 64-bit size follows, giving a 16-byte header.
		long size = u32(box, 0);
		return size == 1 ? 16 : 8;
	}

	static long u32(byte[] d, int p) {
		// Big-endian unsigned read, returned as a long so values above 0x7fffffff stay positive.
		return ((d[p] & 0xffL) << 24) | ((d[p + 1] & 0xffL) << 16) | ((d[p + 2] & 0xffL) << 8) | (d[p + 3] & 0xffL);
	}

	static long u64(byte[] d, int p) {
		return (u32(d, p) << 32) | u32(d, p + 4);
	}

	static int type(String s) {
		// Packs the four characters big-endian with the first in the top byte; Box.name turns the
		// int back into text.
		return (s.charAt(0) << 24) | (s.charAt(1) << 16) | (s.charAt(2) << 8) | s.charAt(3);
	}

	/** One box: its bytes are data[start, start + size); containers on the way to the samples are parsed. */
	static final class Box {
		final int type;
		/**
		 * The whole buffer the box was read from, shared with every box parsed out of it; start
		 * and size locate this box inside it.
		 */
		final byte[] data;
		final int start;
		final int size;
		/**
		 * Header length: 8, or 16 when the size field is 1.
		 */
		final int hdr;
		/**
		 * Filled only for moov, trak, mdia, minf and stbl; all other boxes keep their bytes
		 * unparsed.
		 */
		final ArrayList<Box> children = new ArrayList<Box>();

		Box(int type, byte[] data, int start, int size, int hdr) {
			this.type = type;
			this.data = data;
			this.start = start;
			this.size = size;
			this.hdr = hdr;
		}

		/**
		 * Parses one box that must end by end. Containers on the path to the sample tables are
		 * parsed recursively, each child advancing the position by its own size. A leftover run
		 * shorter than 8 bytes is ignored.
		 */
		static Box parse(byte[] d, int start, int end) throws IOException {
			long size = u32(d, start);
			int type = (int) u32(d, start + 4);
			int hdr = 8;
			if (size == 1) {
				size = u64(d, start + 8);
				hdr = 16;
			} else if (size == 0) {
				// A size of 0 extends the box to the end of the enclosing range.
				size = end - start;
			}
			if (size < hdr || start + size > end) {
				throw new IOException("broken box");
			}
			Box b = new Box(type, d, start, (int) size, hdr);
			if (type == MOOV || type == TRAK || type == MDIA || type == MINF || type == STBL) {
				int p = start + hdr;
				int e = start + (int) size;
				while (p + 8 <= e) {
					Box c = parse(d, p, e);
					b.children.add(c);
					p += c.size;
				}
			}
			return b;
		}

		/**
		 * child throws for a required box, while optChild returns null for an optional one.
		 */
		Box child(int t) throws IOException {
			for (Box c : children) {
				if (c.type == t) {
					return c;
				}
			}
			throw new IOException("missing box " + name(t));
		}

		Box optChild(int t) {
			for (Box c : children) {
				if (c.type == t) {
					return c;
				}
			}
			return null;
		}

		/**
		 * A copy of the box including its header, used when a box is written out unchanged.
		 */
		byte[] bytes() {
			byte[] b = new byte[size];
			System.arraycopy(data, start, b, 0, size);
			return b;
		}

		/** start of the payload after version and flags */
		int body() {
			// Skips the 4-byte version and flags of a full box; every sample table read starts
			// here.
			return start + hdr + 4;
		}

		static byte[] wrap(int type, byte[] payload) {
			// The size written counts the header itself, so a 100-byte payload gives a size of
			// 108.
			byte[] b = new byte[payload.length + 8];
			int size = b.length;
			b[0] = (byte) (size >>> 24);
			b[1] = (byte) (size >>> 16);
			b[2] = (byte) (size >>> 8);
			b[3] = (byte) size;
			b[4] = (byte) (type >>> 24);
			b[5] = (byte) (type >>> 16);
			b[6] = (byte) (type >>> 8);
			b[7] = (byte) type;
			System.arraycopy(payload, 0, b, 8, payload.length);
			return b;
		}

		static String name(int t) {
			return new String(new char[] {(char) (t >>> 24), (char) ((t >>> 16) & 0xff), (char) ((t >>> 8) & 0xff),
					(char) (t & 0xff)});
		}
	}

	/** The sample table of one track, and the samples kept of it. */
	static final class Track {
		final Box trak;
		final long mediaScale;
		/**
		 * Absolute source offset of each sample: its chunk offset plus the sizes of earlier
		 * samples in the same chunk.
		 */
		final long[] offset;
		final int[] size;
		/**
		 * Decode time of each sample in media timescale units: the running sum of earlier deltas.
		 */
		final long[] time;
		final int[] delta;
		/**
		 * Composition offsets from ctts, or null; cttsVersion keeps the source version so the
		 * offsets are written back with the same meaning.
		 */
		final int[] cto;
		int cttsVersion;
		/**
		 * Sync flags from stss, or null when the track has no stss.
		 */
		final boolean[] sync;
		/**
		 * Sample description index, taken from stsc, for each sample.
		 */
		final int[] desc;
		/**
		 * The kept samples are the half-open range first to last, set by select.
		 */
		int first;
		int last;

		Track(Box trak) throws IOException {
			// Expands the run-length tables of one trak into one entry per sample. The count n
			// comes from stsz, and every other table is cut off at n samples.
			this.trak = trak;
			Box mdia = trak.child(MDIA);
			mediaScale = readTimescale(mdia.child(MDHD));
			Box stbl = mdia.child(MINF).child(STBL);
			byte[] d = stbl.data;
			if (stbl.optChild(STZ2) != null) {
				throw new IOException("compact sample sizes are not supported");
			}

			Box stsz = stbl.child(STSZ);
			int p = stsz.body();
			long fixed = u32(d, p);
			int n = (int) u32(d, p + 4);
			size = new int[n];
			for (int i = 0; i < n; i++) {
				// A nonzero fixed size in stsz means every sample has that size and no per-sample
				// list follows.
				size[i] = (int) (fixed != 0 ? fixed : u32(d, p + 8 + 4 * i));
			}

			delta = new int[n];
			time = new long[n];
			Box stts = stbl.child(STTS);
			p = stts.body();
			int entries = (int) u32(d, p);
			int s = 0;
			long t = 0;
			// Each stts entry is a count and a delta; entries (3, 1000) and (2, 500) give times 0,
			// 1000, 2000, 3000 and 3500.
			for (int e = 0; e < entries && s < n; e++) {
				long count = u32(d, p + 4 + 8 * e);
				int dt = (int) u32(d, p + 8 + 8 * e);
				for (long k = 0; k < count && s < n; k++, s++) {
					delta[s] = dt;
					time[s] = t;
					t += dt;
				}
			}

			Box ctts = stbl.optChild(CTTS);
			if (ctts != null) {
				cto = new int[n];
				// The version byte sits right after the header.
				cttsVersion = d[ctts.start + ctts.hdr];
				p = ctts.body();
				entries = (int) u32(d, p);
				s = 0;
				for (int e = 0; e < entries && s < n; e++) {
					long count = u32(d, p + 4 + 8 * e);
					int off = (int) u32(d, p + 8 + 8 * e);
					for (long k = 0; k < count && s < n; k++) {
						cto[s++] = off;
					}
				}
			} else {
				cto = null;
			}

			Box stss = stbl.optChild(STSS);
			if (stss != null) {
				sync = new boolean[n];
				p = stss.body();
				entries = (int) u32(d, p);
				for (int e = 0; e < entries; e++) {
					int num = (int) u32(d, p + 4 + 4 * e);
					// stss numbers samples from 1; numbers outside 1 to n are ignored.
					if (num >= 1 && num <= n) {
						sync[num - 1] = true;
					}
				}
			} else {
				sync = null;
			}

			// chunk offsets, then the samples of each chunk (stsc) one after the other
			long[] chunks;
			Box stco = stbl.optChild(STCO);
			if (stco != null) {
				p = stco.body();
				chunks = new long[(int) u32(d, p)];
				for (int i = 0; i < chunks.length; i++) {
					chunks[i] = u32(d, p + 4 + 4 * i);
				}
			} else {
				// Without stco, a co64 table with 8-byte offsets is required; child throws if
				// neither exists.
				Box co64 = stbl.child(CO64);
				p = co64.body();
				chunks = new long[(int) u32(d, p)];
				for (int i = 0; i < chunks.length; i++) {
					chunks[i] = u64(d, p + 4 + 8 * i);
				}
			}
			offset = new long[n];
			desc = new int[n];
			Box stsc = stbl.child(STSC);
			p = stsc.body();
			entries = (int) u32(d, p);
			s = 0;
			for (int e = 0; e < entries; e++) {
				int firstChunk = (int) u32(d, p + 4 + 12 * e);
				int perChunk = (int) u32(d, p + 8 + 12 * e);
				int descIndex = (int) u32(d, p + 12 + 12 * e);
				// An entry covers chunks up to the next entry's first chunk, and the last entry
				// reaches the final chunk. With entries (1, 2, 1) and (3, 1, 1) and four chunks,
				// chunks 1 and 2 hold two samples each and chunks 3 and 4 one each, six in all.
				int endChunk = e + 1 < entries ? (int) u32(d, p + 4 + 12 * (e + 1)) : chunks.length + 1;
				for (int c = firstChunk; c < endChunk && c <= chunks.length; c++) {
					long o = chunks[c - 1];
					for (int k = 0; k < perChunk && s < n; k++, s++) {
						offset[s] = o;
						desc[s] = descIndex;
						o += size[s];
					}
				}
			}
			// If stsc places fewer samples than stsz lists, the offsets of the rest are unknown.
			if (s < n) {
				throw new IOException("sample table does not cover all samples");
			}
		}

		/** time (seconds) of the last sync sample at or before sec */
		double syncStart(double sec) {
			// Scans up to the first sample after sec. best starts at 0, so with no earlier sync
			// sample the first sample is used. With timescale 600, 20-unit deltas and sync samples
			// 0 and 60, a start of 3 s (1800) stops at time 1820 and returns 1200 / 600 = 2.0 s. A
			// time at or past the track's end is returned unchanged.
			int n = time.length;
			if (n == 0 || sec * mediaScale >= time[n - 1] + delta[n - 1]) {
				return sec;
			}
			int best = 0;
			for (int i = 0; i < time.length; i++) {
				if (time[i] > sec * mediaScale) {
					break;
				}
				if (sync[i]) {
					best = i;
				}
			}
			return (double) time[best] / mediaScale;
		}

		/**
		 * Keeps samples whose decode time lies from startSec up to, but not including, endSec,
		 * both converted to media units. The start is rounded so that a time from syncStart maps
		 * back onto its sample. At timescale 44100, a start of 2.0 s skips samples before 88200.
		 */
		void select(double startSec, double endSec) {
			first = 0;
			while (first < time.length && time[first] < Math.round(startSec * mediaScale)) {
				first++;
			}
			last = first;
			while (last < time.length && time[last] < endSec * mediaScale) {
				last++;
			}
		}

		/**
		 * Bytes of the kept samples, which is also the space this track takes in the new mdat.
		 */
		long selectedBytes() {
			long sum = 0;
			for (int i = first; i < last; i++) {
				sum += size[i];
			}
			return sum;
		}

		/**
		 * Sum of the kept deltas in media units; this is the mdhd duration and, once scaled, the
		 * tkhd and mvhd durations.
		 */
		long selectedDuration() {
			long sum = 0;
			for (int i = first; i < last; i++) {
				sum += delta[i];
			}
			return sum;
		}

		/** The trak box with durations and sample tables for the kept samples stored from dataOffset on. */
		byte[] build(long dataOffset, long trackDuration) throws IOException {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (Box b : trak.children) {
				if (b.type == TKHD) {
					byte[] tkhd = b.bytes();
					writeDuration(tkhd, trackDuration);
					out.write(tkhd);
				} else if (b.type == MDIA) {
					out.write(buildMdia(b, dataOffset));
				} else if (b.type != EDTS) {
					out.write(b.bytes());
				}
			}
			return Box.wrap(TRAK, out.toByteArray());
		}

		/**
		 * Rebuilds mdia with mdhd set to the kept duration in media units and minf rebuilt around
		 * the new stbl; other children are copied unchanged.
		 */
		private byte[] buildMdia(Box mdia, long dataOffset) throws IOException {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (Box b : mdia.children) {
				if (b.type == MDHD) {
					byte[] mdhd = b.bytes();
					writeDuration(mdhd, selectedDuration());
					out.write(mdhd);
				} else if (b.type == MINF) {
					ByteArrayOutputStream minf = new ByteArrayOutputStream();
					for (Box c : b.children) {
						minf.write(c.type == STBL ? buildStbl(c, dataOffset) : c.bytes());
					}
					out.write(Box.wrap(MINF, minf.toByteArray()));
				} else {
					out.write(b.bytes());
				}
			}
			return Box.wrap(MDIA, out.toByteArray());
		}

		/**
		 * Copies the stbl children that do not describe samples, such as stsd, then appends new
		 * stts, ctts, stss, stsc, stsz and stco for the kept range. Sample groups and sdtp are
		 * left out, and co64 becomes stco.
		 */
		private byte[] buildStbl(Box stbl, long dataOffset) throws IOException {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (Box b : stbl.children) {
				int t = b.type;
				if (t == STTS || t == CTTS || t == STSS || t == STSC || t == STSZ || t == STCO || t == CO64
						|| t == SBGP || t == SGPD || t == SDTP) {
					continue;
				}
				out.write(b.bytes());
			}
			int n = last - first;

			// stts: runs of equal deltas
			Table stts = new Table();
			Table ctts = new Table();
			for (int i = first; i < last; i++) {
				stts.run(delta[i]);
				if (cto != null) {
					ctts.run(cto[i]);
				}
			}
			out.write(stts.box(STTS, 0));
			if (cto != null) {
				out.write(ctts.box(CTTS, cttsVersion));
			}

			// Sync samples are renumbered within the kept range, so source sample first becomes
			// number 1.
			if (sync != null) {
				ByteArrayOutputStream ss = new ByteArrayOutputStream();
				DataOutputStream o = new DataOutputStream(ss);
				int count = 0;
				for (int i = first; i < last; i++) {
					if (sync[i]) {
						count++;
					}
				}
				// Version and flags, then the count, then the sample numbers.
				o.writeInt(0);
				o.writeInt(count);
				for (int i = first; i < last; i++) {
					if (sync[i]) {
						o.writeInt(i - first + 1);
					}
				}
				out.write(Box.wrap(STSS, ss.toByteArray()));
			}

			// stsc: every sample is its own chunk; a new entry where the sample description changes
			ByteArrayOutputStream sc = new ByteArrayOutputStream();
			DataOutputStream o = new DataOutputStream(sc);
			ArrayList<int[]> runs = new ArrayList<int[]>();
			for (int i = first; i < last; i++) {
				// Since each sample is its own chunk, a new stsc entry starts only where the
				// description index changes. Samples 1 to 30 with index 1 and 31 onward with index
				// 2 give entries (1, 1, 1) and (31, 1, 2).
				if (runs.isEmpty() || runs.get(runs.size() - 1)[2] != desc[i]) {
					runs.add(new int[] {i - first + 1, 1, desc[i]});
				}
			}
			o.writeInt(0);
			o.writeInt(runs.size());
			for (int[] r : runs) {
				o.writeInt(r[0]);
				o.writeInt(r[1]);
				o.writeInt(r[2]);
			}
			out.write(Box.wrap(STSC, sc.toByteArray()));

			ByteArrayOutputStream sz = new ByteArrayOutputStream();
			o = new DataOutputStream(sz);
			// Version and flags, then a sample size of 0, meaning sizes are listed per sample
			// after the count.
			o.writeInt(0);
			o.writeInt(0);
			o.writeInt(n);
			for (int i = first; i < last; i++) {
				o.writeInt(size[i]);
			}
			out.write(Box.wrap(STSZ, sz.toByteArray()));

			ByteArrayOutputStream co = new ByteArrayOutputStream();
			o = new DataOutputStream(co);
			o.writeInt(0);
			o.writeInt(n);
			// Kept samples lie back to back from dataOffset, so each offset is the previous one
			// plus the previous size; trimVideo's size check keeps them within 32 bits.
			long pos = dataOffset;
			for (int i = first; i < last; i++) {
				o.writeInt((int) pos);
				pos += size[i];
			}
			out.write(Box.wrap(STCO, co.toByteArray()));
			return Box.wrap(STBL, out.toByteArray());
		}
	}

	/** A run-length table of (count, value) entries, as stts and ctts keep them. */
	static final class Table {
		/**
		 * Each entry is {count, value}.
		 */
		final ArrayList<long[]> entries = new ArrayList<long[]>();

		/**
		 * Extends the last entry when the value repeats, otherwise starts a new one; values 10,
		 * 10, 20 give (2, 10) and (1, 20).
		 */
		void run(int value) {
			if (!entries.isEmpty() && entries.get(entries.size() - 1)[1] == value) {
				entries.get(entries.size() - 1)[0]++;
			} else {
				entries.add(new long[] {1, value});
			}
		}

		byte[] box(int type, int version) throws IOException {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream o = new DataOutputStream(b);
			// The version goes in the top byte of the version-and-flags word, and the flags are 0.
			o.writeInt(version << 24);
			o.writeInt(entries.size());
			for (long[] e : entries) {
				o.writeInt((int) e[0]);
				o.writeInt((int) e[1]);
			}
			return Box.wrap(type, b.toByteArray());
		}
	}
}
