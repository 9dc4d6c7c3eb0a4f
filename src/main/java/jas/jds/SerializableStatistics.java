/*
 * Takes a snapshot of a Statistics object at construction so it can be serialized and queried
 * without the original. Names, extended values and numeric values are held in three parallel
 * arrays indexed alike, and both getters find a name by linear search.
 */
package jas.jds;

import jas.hist.ExtendedStatistics;
import jas.hist.Statistics;

import java.io.Serializable;

class SerializableStatistics implements ExtendedStatistics, Serializable {
   private String[] names;
   private Object[] oValues;
   private double[] values;
   static final long serialVersionUID = 8390468800828798810L;

   /**
    * Extended values are fetched only when the source implements ExtendedStatistics. The numeric
    * value is read only when the extended slot is null or a Double, so a name with a non-Double
    * extended value keeps 0.0 in values.
    */
   SerializableStatistics(Statistics statistics) {
      this.names = statistics.getStatisticNames();
      this.oValues = new Object[this.names.length];
      this.values = new double[this.names.length];

      for(int i = 0; i < this.names.length; ++i) {
         if(statistics instanceof ExtendedStatistics) {
            this.oValues[i] = ((ExtendedStatistics)statistics).getExtendedStatistic(this.names[i]);
         }

         if(this.oValues[i] == null || this.oValues[i] instanceof Double) {
            this.values[i] = statistics.getStatistic(this.names[i]);
         }
      }

   }

   public String[] getStatisticNames() {
      // Returns the array obtained from the source without copying it.
      return this.names;
   }

   public Object getExtendedStatistic(String name) {
      if(this.oValues == null) {
         return null;
      } else {
         for(int i = 0; i < this.names.length; ++i) {
            // With duplicate names the first match wins; an unknown name gives null.
            if(this.names[i].equals(name)) {
               return this.oValues[i];
            }
         }

         return null;
      }
   }

   public double getStatistic(String name) {
      for(int i = 0; i < this.names.length; ++i) {
         if(this.names[i].equals(name)) {
            return this.values[i];
         }
      }

      // An unknown name yields 0.0, which cannot be told apart from a stored zero.
      return 0.0;
   }
}
