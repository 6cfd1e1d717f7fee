/*
 * Engineer operator with id deep_blue and three nicknames; player files store this id, not the
 * class name.
 */
package ralrator.DeltaForce.java.operator.engineer;

import ralrator.DeltaForce.java.operator.Operator;
import ralrator.DeltaForce.java.operator.OperatorType;

public class DeepBlue extends Operator {
    public DeepBlue() {
        super("deep_blue", "operator.deltaforce.deep_blue", OperatorType.ENGINEER,
                "教官", "水鬼", "盾狗");
    }
}
