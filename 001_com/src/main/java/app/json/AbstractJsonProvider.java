package app.json;

/**
 * json提供者抽象类
 *
 */
public abstract class AbstractJsonProvider implements JsonProvider {

}
