/*
 * Maps each Modifiers ordinal to a case number: ordinals 2, 4, 5, 3, 0, 1 get 1 to 6, and any
 * further ordinals stay 0.
 */
package unnamed;

public abstract class ModeSwitchMap {
    public static final int[] $SwitchMap$unnamed$Modifiers;

    static {
        int size = Modifiers.values().length;
        int[] newValues = new int[size];
        newValues[2] = 1;
        newValues[4] = 2;
        newValues[5] = 3;
        newValues[3] = 4;
        newValues[0] = 5;
        newValues[1] = 6;
        $SwitchMap$unnamed$Modifiers = newValues;
    }
}
