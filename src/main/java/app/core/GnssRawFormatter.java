/*
 * Turns Android GNSS clock readings, raw satellite measurements and location fixes with satellite
 * status into delimited text rows. formatMeasurementsEvent writes one clock row from formatClock,
 * then one row per measurement, built by joining formatMeasurementBase and
 * formatMeasurementExtras. formatLocationStatus builds a separate STAT row followed by one entry
 * per visible satellite. Fields are separated by commas, the header row ends with ';', and each
 * repeated entry ends with '#'. Optional values that the hardware does not report are written as
 * empty fields, so every column keeps its position.
 */
package app.core;

import android.location.GnssClock;
import android.location.GnssMeasurement;
import android.location.GnssMeasurementsEvent;
import android.location.GnssStatus;
import android.location.Location;
import android.os.Build;
import android.os.SystemClock;

import java.util.Locale;

/**
 * Class that contains formatting functions to convert
 * GNSS data to formatted strings
 */
public class GnssRawFormatter {

    /**
     * Formats the carrier, multipath, SNR and constellation fields of a measurement
     */
    public static String formatMeasurementExtras(GnssMeasurement measurement) {
        // The first column is the pseudorange rate (m/s). The string is appended directly after
        // formatMeasurementBase's trailing comma, so it must not start with a separator.
        String extras = NumberFormatter.format(
                measurement.getPseudorangeRateMetersPerSecond(), 6) +
                "," +
                // Pseudorange rate unc. (m/s)
                NumberFormatter.format(
                        measurement.getPseudorangeRateUncertaintyMetersPerSecond(), 6) +
                "," +
                // Accumulated delta range (ADR) state
                measurement.getAccumulatedDeltaRangeState() +
                "," +
                // Accumulated delta range (ADR) (m)
                NumberFormatter.format(
                        measurement.getAccumulatedDeltaRangeMeters(), 6) +
                "," +
                // Accumulated delta range (ADR) uncertainty (m)
                NumberFormatter.format(
                        measurement.getAccumulatedDeltaRangeUncertaintyMeters(), 6) +
                "," +
                // Carrier frequency (Hz)
                (measurement.hasCarrierFrequencyHz()
                        ? NumberFormatter.format(measurement.getCarrierFrequencyHz(), 2)
                        : "") +
                "," +
                // Carrier Cycles
                (measurement.hasCarrierCycles()
                        ? measurement.getCarrierCycles()
                        : "") +
                "," +
                // Carrier Phase
                (measurement.hasCarrierPhase()
                        ? NumberFormatter.format(measurement.getCarrierPhase(), 2)
                        : "") +
                "," +
                // Carrier Phase Uncertainty
                (measurement.hasCarrierPhaseUncertainty()
                        ? NumberFormatter.format(measurement.getCarrierPhaseUncertainty(), 6)
                        : "") +
                "," +
                // Multi-path Indicator (MultipathIndicator)
                measurement.getMultipathIndicator() +
                "," +
                // SNR in dB
                (measurement.hasSnrInDb()
                        ? NumberFormatter.format(measurement.getSnrInDb(), 1)
                        : "") +
                "," +
                // Constellation Type (ConstellationType)
                measurement.getConstellationType() +
                "," +
                // Code type
                (Build.VERSION.SDK_INT >= 29 ? measurement.getCodeType() : "-1")
                + "," +
                System.currentTimeMillis();
        // The last column is the wall-clock time at which the row was formatted, not the
        // measurement time. Two rows built from one event can therefore differ here by a few
        // milliseconds.
        return extras;
    }

    /**
     * Formats the satellite id, time and C/N0 fields of a measurement
     */
    public static String formatMeasurementBase(GnssMeasurement measurement) {
        // Every field here is followed by a comma, including the last one. This lets the extras
        // string start right after it and continue the same row without its own leading separator.
        String base = measurement.getSvid() +
                "," +
                // Time offset (ns)
                NumberFormatter.format(measurement.getTimeOffsetNanos(), 6) +
                "," +
                // State
                measurement.getState() +
                "," +
                // Received SV time (ns)
                measurement.getReceivedSvTimeNanos() +
                "," +
                // Received SV time Uncertainty (ns)
                measurement.getReceivedSvTimeUncertaintyNanos() +
                "," +
                // C/N0 (dbHz)
                NumberFormatter.format(measurement.getCn0DbHz(), 1) +
                ",";
        return base;
    }

    /**
     * Returns string representation of a single GnssMeasurement
     */
    public static String formatMeasurement(GnssMeasurement measurement) {
        // Base and extras join into a single comma-separated row: satellite id, timing and C/N0
        // first, then rate, ADR, carrier, SNR, constellation, code type and wall time.
        return formatMeasurementBase(measurement) +
                formatMeasurementExtras(measurement);
    }

    /**
     * Returns string representation of the given GnssMeasurementsEvents
     */
    public static String formatMeasurementsEvent(GnssMeasurementsEvent event) {
        // '#' marks the end of each measurement, not a real line break, so a whole event fits in
        // one string with no embedded newlines.
        String newLine = "#";
        String eventTime = formatClock(event.getClock());
        // The clock row and the measurement list are separated by ';'. If the event has no clock,
        // formatClock returns an empty string and the result starts with ';'.
        StringBuilder sb = new StringBuilder(eventTime + ";");

        // Each measurement is appended in the order the event returns them. An event with no
        // measurements yields just the clock row and ';'.
        for (GnssMeasurement measurement : event.getMeasurements()) {
            sb.append(formatMeasurement(measurement));
            sb.append(newLine);
        }
        return sb.toString();
    }


    /**
     * Builds one STAT header for the fix, followed by one '#'-terminated entry per satellite in
     * the status. Both arguments are dereferenced, so neither may be null.
     */
    public static String formatLocationStatus(Location loc, GnssStatus status) {
        // Locale.ENGLISH forces '.' as the decimal separator, so a device locale that uses commas
        // cannot break the comma-separated columns. Bearing is rounded to a whole degree by %.0f.
        String posInfo = String.format(Locale.ENGLISH, "STAT,%d,%.7f,%.7f,%.1f,%.1f,%.0f,%.1f,%s;",
                loc.getTime(),
                loc.getLatitude(),
                loc.getLongitude(),
                loc.getAltitude(),
                loc.getAccuracy(),
                loc.getBearing(),
                loc.getSpeed(),
                ExtraInfoProvider.getExtraInfo()
        );
        StringBuilder statusInfo = new StringBuilder();
        // A status with zero satellites leaves this part empty, and the result is just the STAT
        // header ending in ';'.
        for (int i = 0; i < status.getSatelliteCount(); i++) {
            // Carrier frequency is scaled down by 10,000 and rounded. For example, 1,575,420,000
            // Hz is written as 157542. Used-in-fix is written as 1 or 0.
            statusInfo.append(String.format(Locale.ENGLISH, "%d,%d,%.1f,%.1f,%d,%.0f,%d#",
                    status.getConstellationType(i),
                    status.getSvid(i),
                    status.getElevationDegrees(i),
                    status.getAzimuthDegrees(i),
                    Math.round(status.getCarrierFrequencyHz(i) / 10000.0f),
                    status.getCn0DbHz(i),
                    status.usedInFix(i) ? 1 : 0));
        }

        return posInfo + statusInfo;
    }

    /**
     * Returns a string containing GNSS clock info formatted as a row beginning
     * with "Raw,".
     */
    public static String formatClock(GnssClock gnssClock) {
        // A null clock produces an empty row rather than throwing, which formatMeasurementsEvent
        // relies on.
        if (gnssClock == null) {
            return "";
        }
        String clock;
        // The second column is the device's elapsed realtime in milliseconds at the moment of
        // formatting, read here and not taken from the clock object. Fields with a has-check are
        // written empty when the check fails.
        clock = "Raw" +
                "," +
                // Elapsed realtime (ms)
                SystemClock.elapsedRealtime() + "," +
                gnssClock.getTimeNanos() +
                "," +
                // Leap Second
                (gnssClock.hasLeapSecond() ? gnssClock.getLeapSecond() : "") +
                "," +
                // TimeUncertainty (ns)
                (gnssClock.hasTimeUncertaintyNanos()
                        ? NumberFormatter.format(gnssClock.getTimeUncertaintyNanos(), 6)
                        : "") +
                "," +
                // FullBiasNanos (ns)
                gnssClock.getFullBiasNanos() +
                "," +
                // BiasNanos (ns)
                (gnssClock.hasBiasNanos()
                        ? NumberFormatter.format(gnssClock.getBiasNanos(), 6)
                        : "") +
                "," +
                // BiasUncertaintyNanos (ns)
                (gnssClock.hasBiasUncertaintyNanos()
                        ? NumberFormatter.format(gnssClock.getBiasUncertaintyNanos(), 6)
                        : "") +
                "," +
                // DriftNanosPerSecond (ns/sec)
                (gnssClock.hasDriftNanosPerSecond()
                        ? NumberFormatter.format(gnssClock.getDriftNanosPerSecond(), 6)
                        : "") +
                "," +
                // DriftUncertaintyNanosPerSecond (ns/sec)
                (gnssClock.hasDriftUncertaintyNanosPerSecond()
                        ? NumberFormatter.format(gnssClock.getDriftUncertaintyNanosPerSecond(), 6)
                        : "") +
                "," +
                // HardwareClockDiscontinuityCount
                gnssClock.getHardwareClockDiscontinuityCount();
        return clock;
    }
}
