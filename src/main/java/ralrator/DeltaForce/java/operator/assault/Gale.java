/*
 * Assault operator with id gale and three nicknames, listed last in OperatorManager's assault
 * group.
 */
package ralrator.DeltaForce.java.operator.assault;

import ralrator.DeltaForce.java.operator.Operator;
import ralrator.DeltaForce.java.operator.OperatorType;

public class Gale extends Operator {
    public Gale() {
        super("gale", "operator.deltaforce.gale", OperatorType.ASSAULT,
                "张杰", "疯狗", "赤发飞僵");
    }
}
