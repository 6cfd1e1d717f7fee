/*
 * Engineer operator whose stored id is n_two, with a single nickname passed through the varargs
 * constructor.
 */
package ralrator.DeltaForce.java.operator.engineer;

import ralrator.DeltaForce.java.operator.Operator;
import ralrator.DeltaForce.java.operator.OperatorType;

public class NTWO extends Operator {
    public NTWO() {
        super("n_two", "operator.deltaforce.n_two", OperatorType.ENGINEER,
                "森林冰火人-冰");
    }
}
