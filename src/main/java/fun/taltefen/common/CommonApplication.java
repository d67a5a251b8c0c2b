/*
 * Starts the Spring Boot application by passing the command-line arguments to SpringApplication,
 * which configures this package and its subpackages.
 */
package fun.taltefen.common;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class CommonApplication {

    public static void main(String[] args) {
        SpringApplication.run(CommonApplication.class, args);
    }

}
