/*
 * Turns rows 3 through 9 of a multichannel buffer into one 141-value feature vector.
 * computeFeatures walks the channels in a fixed order and, for each one, calls appendDomainStats.
 * That call runs computeRangeStats for 8 time-domain values or computeSpectralStats for 7
 * windowed-FFT values and copies them into the vector at a fixed offset. Row 3 also gets 36 values
 * from computeDistributionStats, and row 5 is measured relative to its first sample. Every method
 * writes into fields of the instance, so calls must not overlap on one instance, and each copy out
 * of timeStats or spectralStats must happen before the next computation overwrites it.
 */
package app.core;

import java.util.Arrays;

/**
 * Signal feature extraction.
 *
 * This class extracts a fixed-length numeric feature vector (141 values) from
 * a multichannel sample buffer.
 *
 * The output feature vector combines:
 * - statistical summaries of the time-domain samples
 * - FFT-based spectral summaries (Hann-windowed)
 * - distribution-shape descriptors of the above-mean and below-mean samples
 */
public class SignalFeatures {

    /**
     * Backs the static extract method; since computeFeatures is synchronized, concurrent extract
     * calls run one at a time on this instance but all receive its same features array.
     */
    public static final SignalFeatures shared = new SignalFeatures();

    /**
     * Returned by computeFeatures itself rather than as a copy, so each call overwrites the values
     * a previous caller received. Layout: 0–44 are rows 3, 4 and the row 5 offsets, 45–80 are row
     * 3 distribution stats, and 81–140 are rows 6 to 9, each channel taking 8 time values followed
     * by 7 spectral values.
     */
    public double[] features = new double[141];

    /**
     * Scratch outputs sized to match computeRangeStats (8), computeSpectralStats (7) and
     * computeDistributionStats (36); the first two are reused by every channel and by both
     * partitions.
     */
    public double[] timeStats = new double[8];
    public double[] spectralStats = new double[7];
    public double[] shapeFeatures = new double[36];

    /**
     * Starts at 128 and is resized to match the length of channel row 5.
     */
    public double[] offsets = new double[128];

    /**
     * Both stay at 128 entries, so computeDistributionStats only accepts inputs of at most 128
     * samples, and the partition buffer's full length, not the input's, is what reaches the FFT.
     */
    public double[] sortedBuffer = new double[128];
    public double[] partitionBuffer = new double[128];

    /*
     * Additional FFT work buffers.
     * These are allocated lazily and reallocated when the input length changes.
     */
    public double[] fftReal = null;
    public double[] fftImag = null;
    public double[] window = null;
    /**
     * One-sided spectrum arrays hold N/2+1 bins; frequencies is filled only when these arrays are
     * reallocated, so it reflects the sample period of the call that last changed the input
     * length.
     */
    public double[] magnitudes = null;
    public double[] frequencies = null;
    public double[] powerWeights = null;
    public double[] spectralWork = null;

    /**
     * Computes the feature vector using the shared instance.
     *
     * double[] features = SignalFeatures.extract(epoch);
     */
    public static double[] extract(double[][] epoch) {
        // Returns the shared instance's features array, so a caller that keeps a result across
        // calls must copy it.
        return shared.computeFeatures(epoch);
    }

    /**
     * Computes descriptive statistics for a range of a single array signal.
     *
     * Inputs: An array to analyze and the range [begin, end)
     *
     * Output array index:
     *   0–1: Mean, Standard deviation
     *   2–5: Mean-to-deviation ratio, Max, Min, Spread (Max - Min)
     *   6: Mean-crossing count
     *   7: Average spacing between mean crossings
     */
    public void computeRangeStats (double[] result, double[] input, int begin, int end) {

        int stop = end;

        Arrays.fill(result, 0.0f);

        // Range length as a double so the divisions below are floating point; an empty range gives
        // 0/0, so mean and deviation become NaN while max and min keep their starting sentinels.
        double numel = stop - begin;
        double sum = 0;

        for (int i = begin; i < stop; ++i)
            sum += input[i];

        double avg = sum / numel;
        double sdv = 0;

        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;

        double sign = 0;
        double previousSign = 0;

        double crossCount = 0;

        int firstCrossIndex = Integer.MAX_VALUE;
        int lastCrossIndex = Integer.MIN_VALUE;

        for (int i = begin; i < stop; ++i) {

            double step = input[i];
            double delta = step - avg;

            sdv += delta * delta;

            if (max < step) max = step;
            if (min > step) min = step;

            sign = Math.signum(delta);

            // A crossing is counted when the sign of the deviation from the mean differs from the
            // previous sample's sign. Samples exactly at the mean have sign 0 and are never
            // counted themselves, but they reset previousSign, so for deviations +1, 0, +1 the
            // third sample still counts as a crossing.
            if (i > begin && sign != 0 && sign != previousSign) {

                if (firstCrossIndex == Integer.MAX_VALUE)
                    firstCrossIndex = i;

                crossCount++;
                lastCrossIndex = i;
            }

            previousSign = sign;
        }

        // Population deviation: divides by the sample count, not count minus one.
        sdv = Math.sqrt(sdv / numel);

        // Ratio of mean to deviation, stored as index 2; a constant range has zero deviation and
        // yields 0 instead of dividing.
        double skewness = sdv != 0 ? (avg / sdv) : 0;
        double spread = max - min;
        // Average index gap between the first and last crossing; crossings at 3, 7 and 11 give (11
        // - 3) / (3 - 1) = 4. Fewer than two crossings give 0.
        double avgCrossSpace = crossCount > 1 ? (lastCrossIndex - firstCrossIndex) / (crossCount - 1) : 0;

        result[0] = avg;
        result[1] = sdv;
        result[2] = skewness;

        result[3] = max;
        result[4] = min;
        result[5] = spread;

        result[6] = crossCount;
        result[7] = avgCrossSpace;
    }

    /**
     * Computes summary spectral statistics for a single signal.
     *
     * Inputs: 
     * - input: One array of time-domain samples
     * - samplePeriod: Time between samples (inverse of the sampling rate)
     *
     * Output array index:
     * 0  = Spectral centroid (weighted average frequency)
     * 1  = Mean-to-deviation ratio of the spectral amplitudes
     * 2  = Mean spectral amplitude
     * 3  = Max spectral amplitude
     * 4  = Mean of the frequency-weighted amplitudes
     * 5  = Mean-to-deviation ratio of the frequency-weighted amplitudes
     * 6  = Spectral entropy (uniformity vs concentration of amplitude)
     */
    public void computeSpectralStats(double[] result, double[] input, double samplePeriod) {

        int N = input.length;
        // Number of one-sided bins, from DC to the Nyquist bin; N = 128 gives 65.
        final int V2 = N / 2 + 1;

        // Reallocation is keyed on N alone, so alternating input lengths, such as a channel's
        // length and the 128-entry partition buffer, rebuild the window and frequency table on
        // each switch.
        if (fftReal == null || fftReal.length != N) {
            fftReal = new double[N];
            fftImag = new double[N];
            window = new double[N];

            magnitudes = new double[V2];
            frequencies = new double[V2];
            powerWeights = new double[V2];
            spectralWork = new double[V2];

            // The window depends only on N, so it is rebuilt only here. Bin f then gets f times
            // half the sample rate divided by V2 - 1, spreading bins from 0 up to the Nyquist
            // frequency; 128 samples at a period of 1/256 s give a spacing of 128 / 64 = 2 Hz.
            fillHannWindow(window);

            /*
             * Precompute one-sided FFT frequency bins.
             */
            for (int f = 0; f < frequencies.length; ++f)
                frequencies[f] =
                        f *
                        (1.0 / samplePeriod) /
                        2.0 /
                        (V2 - 1);
        }

        Arrays.fill(result, 0.0f);

        /*
         * Copy input into the FFT buffer and remove DC offset.
         */
        System.arraycopy(input, 0, fftReal, 0, N);
        Arrays.fill(fftImag, 0.0f);

        // Subtracting the mean before windowing keeps the DC bin from dominating the magnitudes
        // and the centroid.
        double dc = VectorMath.mean(fftReal);
        VectorMath.subtract(fftReal, fftReal, dc);

        /*
         * Apply Hann window.
         */
        for (int i = 0; i < fftReal.length; ++i)
            fftReal[i] *= window[i];

        // The spectrum is read back from fftReal and fftImag after this call.
        Fft
                .transform(
                            fftReal,
                            fftImag
                    );

        double maxMag = -Double.MAX_VALUE;

        Arrays.fill(powerWeights, 0.0f);

        double totalMag = 0;
        double totalPower = 0;

        /*
         * Compute one-sided magnitude spectrum and power weights.
         */
        for (int i = 0; i < V2; ++i) {

            // Each bin's magnitude is the complex modulus scaled by 2 / V2.
            magnitudes[i] =
                    2.0 *
                    Math.abs(
                            Math.sqrt(
                                    fftReal[i] *
                                    fftReal[i] +
                                    fftImag[i] *
                                    fftImag[i]
                            )
                    ) /
                    V2;

            double value = magnitudes[i];

            // The negated comparison also takes a NaN magnitude as the new maximum, since every
            // comparison with NaN is false.
            if (!(maxMag > value)) {
                maxMag = value;
            }

            totalMag += value;

            // powerWeights holds the fourth power of each magnitude, so the centroid below is
            // weighted by magnitude to the fourth.
            double power = value * value;
            double energy = power * power;

            totalPower += energy;
            powerWeights[i] = energy;
        }

        // Averaged over all V2 bins, including DC.
        double avgMag = totalMag / magnitudes.length;

        double centroid = 0;
        double entropy = 0;

        /*
         * Compute spectral centroid and entropy.
         */
        for (int i = 0; i < V2; ++i) {

            // Normalising makes the weights sum to 1, so the centroid is a weighted mean
            // frequency; magnitudes 1 and 2 at 0 and 10 Hz give weights 1/17 and 16/17 and a
            // centroid of about 9.41 Hz. An all-zero spectrum gives zero weights and a centroid of
            // 0.
            powerWeights[i] =
                    totalPower == 0 ? 0 : powerWeights[i] / totalPower;

            centroid += powerWeights[i] * frequencies[i];

            // Entropy uses each bin's share of total magnitude, not of power, with the natural
            // log; 65 equal bins give ln 65, about 4.17.
            double prob =
                    totalMag == 0 ? 0 : magnitudes[i] / totalMag;

            // Zero shares become 1e-7 so the log is defined; each such bin adds about 1.6e-6, so
            // an all-zero spectrum gives a small positive entropy rather than 0.
            if (prob == 0) prob = 1e-7;

            entropy -= prob * Math.log(prob);
        }

        // spectralWork receives the frequency-weighted amplitudes that result indices 4 and 5
        // summarise.
        VectorMath.multiply(spectralWork, magnitudes, frequencies);

        double meanFreqMag = VectorMath.mean(spectralWork);
        double sdvFreqMag = VectorMath.standardDeviation(spectralWork, meanFreqMag);

        // Mean-to-deviation ratio of the weighted amplitudes, 0 when they are all equal.
        double thd =
                sdvFreqMag == 0 ? 0 : meanFreqMag / sdvFreqMag;

        double sdvMag = VectorMath.standardDeviation(magnitudes, avgMag);
        double meanToSdv = sdvMag != 0 ? (avgMag / sdvMag) : 0;

        result[0] = centroid;
        result[1] = meanToSdv;
        result[2] = avgMag;
        result[3] = maxMag;
        result[4] = meanFreqMag;
        result[5] = thd;
        result[6] = entropy;
    }

    public final void computeFullStats (double[] result, double[] input) {
        computeRangeStats(result, input, 0, input.length);
    }

    /*
     * Moves the first bayLen values to the centre of the array and fills the rest with padValue.
     */
    public final void padAround (double[] array, int bayLen, double padValue) {

            // Start of the centred block; an odd remainder puts the extra pad slot at the end, so
            // length 128 with 5 values places the block at 61–65, with 61 pads before and 62
            // after.
            int bayBas = (array.length - bayLen) / 2;

            // Walking from the end makes the in-place move work: the source index i - bayBas is
            // below i and has not been overwritten yet. For length 8 and bayLen 2, indices 3 and 4
            // receive the old values at 0 and 1.
            for (int i = array.length - 1; i >= 0; --i) {

                if (i >= bayBas + bayLen || i < bayBas)
                    array[i] = padValue;
                
                else
                    array[i] = array[i - bayBas];
            }
    }

    /**
     * Writes 8 values at index for TIME and 7 for FFT; a null domain leaves result untouched. The
     * sampleRate argument is handed to computeSpectralStats as its sample period, and
     * computeFeatures passes 1 / SignalConfig.sampleRate.
     */
    public final void appendDomainStats (double[] result, int index, Domain domain, double[] input, double sampleRate) {

        double[] source = null;

        if (domain == Domain.TIME) {
            computeFullStats(timeStats, input);
            source = timeStats;

        } else
        if (domain == Domain.FFT) {
            computeSpectralStats(spectralStats, input, sampleRate);
            source = spectralStats;
        }

        if (source != null)
            System.arraycopy(source, 0, result, index, source.length);
    }

    /**
     * Computes distribution-aware descriptive statistics for one source signal.
     *
     * Inputs:
     * - source array to analyze
     *
     * Output index:
     * 0  = Median
     * 1  = Midpoint
     * 2  = Above-mean size
     * 3:10  = Above-mean time-domain stats
     * 11:17 = Above-mean spectral stats
     * 18 = Below-mean size
     * 19:26 = Below-mean time-domain stats
     * 27:33 = Below-mean spectral stats
     * 34 = Sorted max minus mean
     * 35 = Mean minus sorted min
     */
    public final void computeDistributionStats (double[] result, double[] input) {

        int N = input.length;
        int mid = N / 2;
        // V2 here is just N / 2; for odd N it indexes the middle sorted value, so N = 5 picks the
        // third. It is reused below as the start of each centred segment.
        int V2 = (0 + N) / 2;

        int cursor;

        double above;
        double below;

        double mean;
        double sortedMax;
        double sortedMin;
        double sortedMed;
        double magnitude;
        double scale;

        Arrays.fill(result, 0.0f);
        // Sorting a copy keeps input in its original order for the mean and partition loops below;
        // input longer than sortedBuffer's 128 entries makes this copy throw.
        System.arraycopy(
                            input,
                            0,
                            sortedBuffer,
                            0,
                            input.length
                    );

        Arrays.sort(sortedBuffer, 0, N);

        /*
         * Median from sorted input.
         */
        if (N % 2 == 0)
            sortedMed = (sortedBuffer[mid - 1] + sortedBuffer[mid]) / 2;
        else
            sortedMed = sortedBuffer[(int) Math.floor(V2)];

        sortedMin = sortedBuffer[0];
        sortedMax = sortedBuffer[N - 1];

        /*
         * Store median and sorted-range midpoint.
         */
        result[0] = sortedMed;
        // Midpoint of the sorted range, not the mean.
        result[1] = (sortedMin + sortedMax) / 2;

        mean = VectorMath.mean(input);
        // magnitude ends up as the sample period passed to both spectral calls below.
        magnitude = SignalConfig.sampleRate;
        magnitude = 1.0d / magnitude;

        Arrays.fill(partitionBuffer, 0.0f);

        /*
         * ABOVE MEAN segment.
         */
        cursor = 0;
        above = 0;

        /*
         * Copy above-mean values into partition buffer.
         */
        for (int i = 0; i < input.length; ++i) {
            // Strict comparison: samples equal to the mean go to neither partition, so the two
            // sizes can sum to less than N.
            if (input[i] > mean) {
                partitionBuffer[cursor++] = input[i];
                above += input[i];
            }
        }

        // The pad value is the partition's own average, and with no samples above the mean it
        // stays at the zero sum, leaving the buffer all zeros. Because the pad equals the segment
        // mean, the whole buffer's mean is that same value, so the DC removal in
        // computeSpectralStats turns the padding into zeros.
        scale = above;

        /*
         * Fill the unused samples around the partition with the local average.
         */
        if (cursor != 0)
            scale = above / cursor;

        // After centring, the time stats use only the segment while the spectral stats below run
        // over all 128 entries, pads included.
        padAround(partitionBuffer, cursor, scale);

        // Recomputes padAround's block start, so the time stats cover exactly the moved samples;
        // an empty partition makes this an empty range.
        V2 = (partitionBuffer.length - cursor) / 2;

        computeRangeStats (
                                        timeStats,
                                        partitionBuffer,
                                        V2,
                                        V2 + cursor
                                );

        /*
         * Store above-mean segment size.
         */
        result[2] = cursor;

        /*
         * Store above-mean time-domain stats.
         */
        System.arraycopy(
                                timeStats,
                                0,
                                result,
                                3,
                                timeStats.length
                        );

        /*
         * Store above-mean spectral stats.
         */
        computeSpectralStats (
                                        spectralStats,
                                        partitionBuffer,
                                        magnitude
                                );

        System.arraycopy(
                                spectralStats,
                                0,
                                result,
                                11,
                                spectralStats.length
                        );

        /*
         * BELOW MEAN segment.
         */
        Arrays.fill(partitionBuffer, 0.0f);

        cursor = 0;
        below = 0;

        /*
         * Copy below-mean values into partition buffer.
         */
        for (int i = 0; i < input.length; ++i) {
            // Mirrors the above-mean pass with a strict less-than test and the same padding,
            // writing to indices 18 to 33.
            if (input[i] < mean) {
                partitionBuffer[cursor++] = input[i];
                below += input[i];
            }
        }

        scale = below;

        /*
         * Fill the unused samples around the partition with the local average.
         */
        if (cursor != 0)
            scale = below / cursor;

        padAround(partitionBuffer, cursor, scale);

        V2 = (partitionBuffer.length - cursor) / 2;

        computeRangeStats (
                                        timeStats,
                                        partitionBuffer,
                                        V2,
                                        V2 + cursor
                                );

        /*
         * Store below-mean segment size.
         */
        result[18] = cursor;

        /*
         * Store below-mean time-domain stats.
         */
        System.arraycopy(
                                timeStats,
                                0,
                                result,
                                19,
                                timeStats.length
                        );

        /*
         * Store below-mean spectral stats.
         */
        computeSpectralStats (
                                        spectralStats,
                                        partitionBuffer,
                                        magnitude
                                );

        System.arraycopy(
                                spectralStats,
                                0,
                                result,
                                27,
                                spectralStats.length
                        );

        /*
         * Distance from sorted max and min to the mean.
         */
        result[34] = sortedBuffer[N - 1] - mean;
        // sortedBuffer still holds the sorted copy here, since only partitionBuffer was written
        // after sorting, so these are the max and min distances from the mean.
        result[35] = mean - sortedBuffer[0];
    }

    public final void fillHannWindow(final double[] window) {

        // Symmetric Hann window with zero endpoints; N = 5 gives 0, 0.5, 1, 0.5, 0.
        final int N = window.length;
        final double TWO_PI = 2.0 * Math.PI;

        for (int i = 0; i < N; ++i)
            window[i] = 0.5 - 0.5 * Math.cos((TWO_PI * i) / (N - 1));
    }

    public enum Domain {
        TIME, FFT
    }

    /**
     * Synchronized so the shared scratch fields are not interleaved between threads; the buffer
     * needs at least ten rows, and row 3 at most 128 samples because of computeDistributionStats.
     */
    public final synchronized double[] computeFeatures(double[][] masterDataBuffer) {

        final double sampleRate;
        final double magnitude;

        double[] left;
        double[] right;
        double[] back;

        /*
         * Reset the reusable output vector.
         */
        Arrays.fill(features, 0.0f);

        // Rows 3, 4 and 5 fill the first three channel slots; rows 0 to 2 are not read.
        left = masterDataBuffer[3];
        right = masterDataBuffer[4];
        back = masterDataBuffer[5];

        /*
         * Offset channel 5 relative to its first sample.
         */
        if (offsets.length != back.length)
            offsets = new double[back.length];

        // Row 5 enters only through these offsets, so offsets[0] is always 0 and a constant level
        // added to the row leaves its features unchanged. The array is reallocated only when the
        // row length changes.
        for (int i = 0; i < back.length; ++i)
            offsets[i] = back[i] - back[0];

        sampleRate = SignalConfig.sampleRate;
        // The sample period, not the rate, is what every appendDomainStats call passes on to the
        // FFT frequency bins.
        magnitude = 1.0d / sampleRate;

        appendDomainStats (
                                    features,
                                    0,
                                    Domain.TIME,
                                    left,
                                    magnitude
                            );

        appendDomainStats (
                                    features,
                                    8,
                                    Domain.FFT,
                                    left,
                                    magnitude
                            );

        appendDomainStats (
                                    features,
                                    15,
                                    Domain.TIME,
                                    right,
                                    magnitude
                            );

        appendDomainStats (
                                    features,
                                    23,
                                    Domain.FFT,
                                    right,
                                    magnitude
                            );

        appendDomainStats (
                                    features,
                                    30,
                                    Domain.TIME,
                                    offsets,
                                    magnitude
                            );

        appendDomainStats (
                                    features,
                                    38,
                                    Domain.FFT,
                                    offsets,
                                    magnitude
                            );

        // Must follow the row 3 stats: it overwrites timeStats, spectralStats and the FFT buffers,
        // which works only because earlier results are already copied into features.
        computeDistributionStats(shapeFeatures, left);

        System.arraycopy(
                                shapeFeatures,
                                0,
                                features,
                                45,
                                shapeFeatures.length
                        );

        // Rows 6 to 9 follow the distribution block from index 81, each taking 15 slots, so the
        // last spectral block ends at index 140.
        appendDomainStats (
                                    features,
                                    81,
                                    Domain.TIME,
                                    masterDataBuffer[6],
                                    magnitude
                            );

        appendDomainStats (
                                    features,
                                    89,
                                    Domain.FFT,
                                    masterDataBuffer[6],
                                    magnitude
                            );

        appendDomainStats (
                                    features,
                                    96,
                                    Domain.TIME,
                                    masterDataBuffer[7],
                                    magnitude
                            );

        appendDomainStats (
                                    features,
                                    104,
                                    Domain.FFT,
                                    masterDataBuffer[7],
                                    magnitude
                            );

        appendDomainStats (
                                    features,
                                    111,
                                    Domain.TIME,
                                    masterDataBuffer[8],
                                    magnitude
                            );

        appendDomainStats (
                                    features,
                                    119,
                                    Domain.FFT,
                                    masterDataBuffer[8],
                                    magnitude
                            );

        appendDomainStats (
                                    features,
                                    126,
                                    Domain.TIME,
                                    masterDataBuffer[9],
                                    magnitude
                            );

        appendDomainStats (
                                    features,
                                    134,
                                    Domain.FFT,
                                    masterDataBuffer[9],
                                    magnitude
                            );

        return features;
    }
}
