/*
 * Declares a single enum constant, so the JVM creates exactly one SingletonSix.
 */
package fun.taltefen.common.designMode.singleton;

/**
 * 枚举的单例实现方法，本质上直接在枚举类型中声明的每个实例都是单例。
 * 我们可以认为，编译器在解析枚举的时候自动创建了每个枚举（单例）。
 * 总结：代码简洁，类加载机制保证线程安全，反序列化安全。
 */
enum SingletonSix {
    instance
}
