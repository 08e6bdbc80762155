/*
 * Models a BaseInfo response whose data is a MyCredit holding an integral total and a list of
 * CreditRecord.Credit records. MyCredit is static nested, so it needs no outer instance, and
 * nothing here checks that integral agrees with the records.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class MyCreditRecord extends BaseInfo{

    private MyCredit data;

    public MyCredit getData() {
        return data;
    }

    public void setData(MyCredit data) {
        this.data = data;
    }

    public static class MyCredit{
        private int integral;
        private List<CreditRecord.Credit> records;

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public List<CreditRecord.Credit> getRecords() {
            return records;
        }

        public void setRecords(List<CreditRecord.Credit> records) {
            this.records = records;
        }
    }
}
