/*
 * Builds one SingletonFive lazily, because the JVM initializes the private holder class, and
 * creates the instance, only on the first getInstance call.
 */
package fun.taltefen.common.designMode.singleton;

/**
 * 静态内部类实现单例模式
 */
class SingletonFive {
    private SingletonFive(){}

    // 静态内部类
    private static final class SingletonInstance{
        private static final SingletonFive instance = new SingletonFive();
    }
    public static SingletonFive getInstance() {
        return SingletonFive.SingletonInstance.instance;
    }
}
