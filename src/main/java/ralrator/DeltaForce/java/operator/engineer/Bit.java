/*
 * Engineer operator with id bit and two nicknames, fourth in OperatorManager's engineer list.
 */
package ralrator.DeltaForce.java.operator.engineer;

import ralrator.DeltaForce.java.operator.Operator;
import ralrator.DeltaForce.java.operator.OperatorType;

public class Bit extends Operator {
    public Bit() {
        super("bit", "operator.deltaforce.bit", OperatorType.ENGINEER,
                "大学生", "套狗队长");
    }
}
