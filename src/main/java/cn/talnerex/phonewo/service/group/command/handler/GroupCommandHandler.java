/*
 * Base for group command handlers: createHandler maps a command code to a fresh handler instance,
 * and handle does that command's work.
 */
package cn.talnerex.phonewo.service.group.command.handler;

import cn.talnerex.phonewo.model.GroupCommand;

public abstract class GroupCommandHandler {

    public abstract boolean handle(GroupCommand command);

    public static GroupCommandHandler createHandler(GroupCommand command) {
        GroupCommandHandler handler = null;
        switch (command.getCommand()) {

            case 51:
                handler = new AdminAssignedHandler();
                break;

            case 52:
                handler = new MemberAddedHandler();
                break;

            case 55:
                handler = new GroupDisbandedHandler();
                break;

            case 56:
                handler = new MemberRemovedHandler();
                break;
        }

        // Codes other than 51, 52, 55 and 56 (e.g. 53) leave the handler null, so callers must
        // check before calling handle.
        return handler;
    }
}
