/*
 * Engineer operator with id uluru and two nicknames, second in OperatorManager's engineer list.
 */
package ralrator.DeltaForce.java.operator.engineer;

import ralrator.DeltaForce.java.operator.Operator;
import ralrator.DeltaForce.java.operator.OperatorType;

public class Uluru extends Operator {
    public Uluru() {
        super("uluru", "operator.deltaforce.uluru", OperatorType.ENGINEER,
                "鸟兽兽", "森林冰火人-火");
    }
}
