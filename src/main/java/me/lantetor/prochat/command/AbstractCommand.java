package me.lantetor.prochat.command;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

/**
 * Implementation of in-game command and the command CommandsController
 */
public abstract class AbstractCommand {

    /**
     * A null parent marks the root command. The controller matches a child by its parent's name
     * against the Bukkit command and by its own name against args[0].
     */
    private final AbstractCommand parent;
    private final boolean noConsole;
    private final String name;

    /**
     * Defaults to true. When false, the controller runs this command whenever its name matches the
     * Bukkit command, whatever the arguments.
     */
    private boolean hasChild = true;

    /**
     * Also set noConsole field as 'false'
     *
     * @param parent Parent Command or Command Group
     * @param name   This name of the command
     */
    @Contract(pure = true)
    protected AbstractCommand(AbstractCommand parent, String name) {
        this(parent, false, name);
    }

    /**
     * @param parent    Parent Command or Command Group
     * @param noConsole Whether the command is unavailable to the console
     * @param name      This name of the command.
     */
    @Contract(pure = true)
    protected AbstractCommand(AbstractCommand parent, boolean noConsole, @NotNull String name) {
        this.parent = parent;
        this.noConsole = noConsole;
        this.name = name;
    }

    public AbstractCommand getParent() {
        return this.parent;
    }

    String getName() {
        return name;
    }

    boolean isNoConsole() {
        return noConsole;
    }

    /**
     * args is passed unchanged from the controller, so for a child args[0] is its own name and its
     * own arguments start at index 1.
     */
    public abstract ReturnType execute(Plugin instance, CommandSender sender, String... args);

    /**
     * Get permission of the command
     *
     * @return Permission of command
     */
    public abstract String getPermission();

    /**
     * Get syntax of the command
     *
     * @return Syntax of command
     */
    public abstract String getSyntax();

    /**
     * Get description of the command
     *
     * @return Description of command
     */
    public abstract String getDescription();

    boolean isHasChild() {
        return hasChild;
    }

    /**
     * @param hasChild Command have child?
     */
    @Deprecated
    void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }
}
