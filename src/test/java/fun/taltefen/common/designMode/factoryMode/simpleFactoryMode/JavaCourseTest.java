/*
 * Checks that a JavaCourse, used through the MainCourse type, returns the fixed text "学习Java" from
 * study().
 */
package fun.taltefen.common.designMode.factoryMode.simpleFactoryMode;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class JavaCourseTest {

    @Test
    void studiesJava() {
        MainCourse course = new JavaCourse();
        assertEquals("学习Java", course.study());
    }
}
