/*
 * Loadable value used by LoadSpaceConfigRunnable. Loading casts the table adapter to
 * GroupConfigQuery and returns hasDotApplyState for the activity's current group id, with the
 * constructor value as the default.
 */
package cn.talnerex.phonewo.activity.group.space;

import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupConfigQuery;

class SpaceConfigQuery extends LoadableValue {
    
    final LoadSpaceConfigRunnable outer;
    
    SpaceConfigQuery(LoadSpaceConfigRunnable outer, Boolean defaultValue) {
        super(defaultValue);
        this.outer = outer;
    }
    
    @Override
    public Object loadValue(DatabaseTableAdapter adapter) {
        return queryHoneyEnabled(adapter);
    }
    
    public Boolean queryHoneyEnabled(DatabaseTableAdapter adapter) {
        // Needs outer.activity.groupInfo set and an adapter that is a GroupConfigQuery, or the
        // cast throws ClassCastException.
        return ((GroupConfigQuery) adapter).hasDotApplyState(outer.activity.groupInfo.getGroupId());
    }
}
