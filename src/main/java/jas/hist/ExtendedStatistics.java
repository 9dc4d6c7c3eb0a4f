/*
 * Names the extra statistic lookup that returns any object, not a double.
 */
package jas.hist;

public interface ExtendedStatistics extends Statistics {
   Object getExtendedStatistic(String name);
}
