package com.fennovel.hddparent.pages.entity;

import java.util.List;

/**
 * Stored parameters of a device instruction (phone book, SOS or family numbers).
 */
public class InstructionBean {

    private int instructionId;
    /**
     * Values keep the parameter order the instruction expects.
     */
    private List<ParamListBean> paramList;
    /**
     * Stored apart from paramList, so it need not equal the list size.
     */
    private int phoneSize;

    public int getInstructionId() {
        return instructionId;
    }

    public List<ParamListBean> getParamList() {
        return paramList;
    }

    public int getPhoneSize() {
        return phoneSize;
    }

    /**
     * One parameter value of the instruction.
     */
    public static class ParamListBean {

        private String paramVals;

        public String getParamVals() {
            return paramVals;
        }

        /**
         * The setter lets an edited value replace the old one in place before it is sent back.
         */
        public void setParamVals(String paramVals) {
            this.paramVals = paramVals;
        }
    }
}
