/*
 * Implements MainCourse by returning the same fixed study text on every call.
 */
package fun.taltefen.common.designMode.factoryMode.simpleFactoryMode;

public class JavaCourse implements MainCourse{
    @Override
    public String study() {
        return "学习Java";
    }
}
