/*
 * Exposes a histogram's statistic names and each statistic's value as a double.
 */
package jas.hist;

public interface Statistics {
   String[] getStatisticNames();

   double getStatistic(String name);
}
