/*
 * Checks that SerializableStatistics keeps a histogram's statistics through Java serialization.
 * roundTrip writes a wrapper around a local Statistics and reads back a copy, so every assertion
 * sees only what was serialized. The cases cover plain and extended sources, non-numeric extended
 * values and unknown names.
 */
package jas.jds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import jas.hist.ExtendedStatistics;
import jas.hist.Statistics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class SerializableStatisticsTest {
   // A histogram's statistics, as a client holds them
   private static class Plain implements Statistics {
      public String[] getStatisticNames() {
         return new String[]{"entries", "mean"};
      }

      public double getStatistic(String name) {
         // Any name other than "entries" gives 2.5, unknown names included.
         return name.equals("entries") ? 10.0 : 2.5;
      }
   }

   private static class Extended extends Plain implements ExtendedStatistics {
      public Object getExtendedStatistic(String name) {
         // Only "entries" is numeric; every other name maps to a string value.
         return name.equals("entries") ? Double.valueOf(10.0) : "fit failed";
      }
   }

   private static SerializableStatistics roundTrip(Statistics statistics) throws Exception {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      try(ObjectOutputStream out = new ObjectOutputStream(bytes)) {
         // The wrapper is built from the source here; only the copy read back is tested.
         out.writeObject(new SerializableStatistics(statistics));
      }
      try(ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
         return (SerializableStatistics)in.readObject();
      }
   }

   @Test
   public void extendedStatisticsSurviveSerialization() throws Exception {
      SerializableStatistics copy = roundTrip(new Extended());
      assertArrayEquals(new String[]{"entries", "mean"}, copy.getStatisticNames());
      assertEquals(10.0, copy.getStatistic("entries"), 0.0);
      assertEquals(Double.valueOf(10.0), copy.getExtendedStatistic("entries"));
      // a value that is not a number is kept as an object only
      assertEquals("fit failed", copy.getExtendedStatistic("mean"));
      // Because the extended value for "mean" is a string, the copy reports 0.0 instead of the
      // source's 2.5.
      assertEquals(0.0, copy.getStatistic("mean"), 0.0);
      assertNull(copy.getExtendedStatistic("rms"));
      // A name the source never listed gives null as an object and 0.0 as a number.
      assertEquals(0.0, copy.getStatistic("rms"), 0.0);
   }

   @Test
   public void plainStatisticsSurviveSerialization() throws Exception {
      SerializableStatistics copy = roundTrip(new Plain());
      assertArrayEquals(new String[]{"entries", "mean"}, copy.getStatisticNames());
      assertEquals(2.5, copy.getStatistic("mean"), 0.0);
      // A plain source has no extended statistics, so the copy returns null for each.
      assertNull(copy.getExtendedStatistic("mean"));
   }
}
