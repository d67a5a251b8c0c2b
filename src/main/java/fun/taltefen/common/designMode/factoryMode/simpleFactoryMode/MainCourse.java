/*
 * Declares the one study method that course types such as JavaCourse implement.
 */
package fun.taltefen.common.designMode.factoryMode.simpleFactoryMode;

/**
 * 定义父接口
 */
public interface MainCourse {
    String study();
}
