/*
 * Holds the period that is currently playing; null until assigned.
 */
package analytics;

import source.PeriodId;

public final class PeriodQueue {
    public PeriodId playingPeriod;
}
