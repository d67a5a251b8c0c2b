/*
 * Tests two singleton forms: repeated getInstance calls on SingletonFive must return the identical
 * object, and the SingletonSix enum must declare exactly one constant, instance.
 */
package fun.taltefen.common.designMode.singleton;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class SingletonTest {

    @Test
    void singletonFiveGivesOneInstance() {
        assertSame(SingletonFive.getInstance(), SingletonFive.getInstance());
    }

    @Test
    void singletonSixHasOneConstant() {
        assertArrayEquals(new SingletonSix[] {SingletonSix.instance}, SingletonSix.values());
    }
}
