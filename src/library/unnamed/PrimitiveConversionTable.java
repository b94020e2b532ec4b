/*
 * Builds a three-entry conversion map at class load. Each key packs two primitive sizes into one
 * int: one size is shifted left six bits and OR'd with the other.
 */
package unnamed;

public abstract class PrimitiveConversionTable {
   public static final ConversionMap conversionTable;

   static {
      PrimitiveType primary = Primitives.primary;
      int primarySize = primary.size;
      PrimitiveType secondary = Primitives.secondary;
      // For example, sizes 4 and 8 give forward key 8<<6|4 = 516 and backward key 4<<6|8 = 264.
      // Keys stay distinct only while sizes fit in six bits.
      int forwardKey = secondary.size << 6 | primarySize;
      int backwardKey = primarySize << 6 | secondary.size;
      ConversionEntry identity = new ConversionEntry(primary, primary, 1);
      ReverseConversion forward = new ReverseConversion(primary, secondary, 0);
      ReverseConversion backward = new ReverseConversion(secondary, primary, 0);
      ConversionMap emptyMap = Conversions.empty;
      ConversionMap table = new ConversionMap();
      table.put(primarySize | primarySize << 6, identity);
      table.put(forwardKey, forward);
      table.put(backwardKey, backward);
      conversionTable = table;
   }
}
