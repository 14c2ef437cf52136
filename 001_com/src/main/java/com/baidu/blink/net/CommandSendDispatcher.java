package com.baidu.blink.net;

import com.baidu.blink.application.BlinkApplication;
import com.baidu.blink.msg.command.BaseCommand;

import java.util.LinkedList;
import java.util.concurrent.BlockingQueue;

/**
 * Takes the commands of the send queue in order and sends them; while the client is not logged
 * in, a command waits (the login resends the waiting ones).
 */
public class CommandSendDispatcher extends Thread {
    /** BlinkApplication.appStatus once the login succeeded */
    static final int STATUS_LOGGED_IN = 131079;

    private final BlockingQueue<BaseCommand> queue;
    private final LinkedList<BaseCommand> waiting;
    private volatile boolean quit;

    public CommandSendDispatcher(BlockingQueue<BaseCommand> queue, LinkedList<BaseCommand> waiting) {
        super("CommandSendDispatcher");
        this.queue = queue;
        this.waiting = waiting;
        setDaemon(true);
    }

    public void quit() {
        quit = true;
        interrupt();
    }

    @Override
    public void run() {
        while (true) {
            BaseCommand command;
            try {
                command = queue.take();
            } catch (InterruptedException e) {
                if (quit) {
                    return;
                }
                continue;
            }
            if (command.isCanceled()) {
                continue;
            }
            if (BlinkApplication.appStatus != STATUS_LOGGED_IN) {
                synchronized (waiting) {
                    if (!waiting.contains(command)) {
                        waiting.add(command);
                    }
                }
                continue;
            }
            NetManager.getInstance().onMessageQueueDispatch(command);
        }
    }
}
