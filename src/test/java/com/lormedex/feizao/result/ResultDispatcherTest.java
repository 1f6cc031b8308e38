/*
 * Registers one MessageCenter listener for onSendGift and ON_ERROR, then dispatches a parsed
 * success and an error result through a ResultDispatcher. The success is expected to travel under
 * its cmd with the room-1 tag and the parsed bean as data. The error is expected under ON_ERROR
 * with the room-2 tag and the same Result object, even though its cmd is onSendGift.
 */
package com.lormedex.feizao.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.lormedex.feizao.model.Result;
import com.lormedex.feizao.model.ResultBean;
import com.lormedex.result.base.ResultDispatcher;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.guojiang.core.message.Message2;
import tv.guojiang.core.message.MessageCenter;
import tv.guojiang.core.message.MessageListener;

@RunWith(RobolectricTestRunner.class)
public class ResultDispatcherTest {

    @Test
    public void dispatchSendsUnderTheCmdAndErrorsUnderOnError() {
        List<Message2> received = new ArrayList<>();
        // Collects messages in arrival order, which is the order the assertions read them in.
        MessageListener listener = received::add;
        MessageCenter.getInstance().register(new String[]{"onSendGift", "ON_ERROR"}, listener);
        ResultDispatcher dispatcher = new ResultDispatcher() {
            // handleError is overridden with an empty body, so only the dispatched messages are
            // observed.
            @Override
            public void handleError(String tag) {
            }
        };
        // Parses the JSON into a ResultBean whose data is read as a String.
        ResultBean<String> gift = dispatcher.parseResult(String.class, "{\"cmd\":\"onSendGift\",\"data\":\"玫瑰\"}");
        Result failure = new Result();
        failure.cmd = "onSendGift";
        failure.msg = "余额不足";

        dispatcher.dispatch(gift, "room-1");
        dispatcher.dispatchError(failure, "room-2");
        // Unregistered before any assertion with no waiting, so the test expects both dispatches
        // to have delivered by the time they return.
        MessageCenter.getInstance().unregister(new String[]{"onSendGift", "ON_ERROR"}, listener);

        assertEquals(2, received.size());
        assertEquals("onSendGift", received.get(0).key);
        assertEquals("room-1", received.get(0).tag);
        assertEquals("玫瑰", ((ResultBean<?>) received.get(0).data).data);
        assertEquals("ON_ERROR", received.get(1).key);
        assertEquals("room-2", received.get(1).tag);
        assertSame(failure, received.get(1).data);
    }
}
