package cn.talnerex.phonewo.service.data;

import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

/**
 * A Loadable that yields a value. The value starts as the one given to the constructor (null
 * with none) and is replaced by what loadValue returns when the table is had; when it is not,
 * the starting value stays. Callers read it with getCurrentValue after loadTable returns.
 */
public abstract class LoadableValue<T> implements Loadable {

    private T currentValue;

    public LoadableValue() {
    }

    public LoadableValue(T initial) {
        currentValue = initial;
    }

    public abstract T loadValue(DatabaseTableAdapter table);

    @Override
    public void load(DatabaseTableAdapter table) {
        currentValue = loadValue(table);
    }

    @Override
    public void load() {
    }

    public T getCurrentValue() {
        return currentValue;
    }
}
