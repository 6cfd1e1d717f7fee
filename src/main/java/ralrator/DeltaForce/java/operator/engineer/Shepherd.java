/*
 * Engineer operator with id shepherd and three nicknames, listed first in OperatorManager's
 * engineer group.
 */
package ralrator.DeltaForce.java.operator.engineer;

import ralrator.DeltaForce.java.operator.Operator;
import ralrator.DeltaForce.java.operator.OperatorType;

public class Shepherd extends Operator {
    public Shepherd() {
        super("shepherd", "operator.deltaforce.shepherd", OperatorType.ENGINEER,
                "老黑", "卤蛋", "老贝榨");
    }
}
